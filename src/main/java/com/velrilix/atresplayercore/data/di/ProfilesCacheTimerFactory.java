/*
 * Supplies a ProfilesCacheTimer from ProfilesModule.provideProfilesCacheTimer and takes no graph
 * inputs. Every get invokes the module method anew, so whether consumers share one timer depends
 * on the module or on scoping elsewhere.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.entity.ProfilesCacheTimer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfilesCacheTimerFactory
        implements Factory<ProfilesCacheTimer> {
    private final ProfilesModule profilesModule;

    public ProfilesCacheTimerFactory(ProfilesModule profilesModule) {
        this.profilesModule = profilesModule;
    }

    public static ProfilesCacheTimerFactory create(ProfilesModule profilesModule) {
        return new ProfilesCacheTimerFactory(profilesModule);
    }

    /**
     * Raises NullPointerException when the module gives null.
     */
    public static ProfilesCacheTimer proxyProvideProfilesCacheTimer(ProfilesModule profilesModule) {
        return Preconditions.checkNotNullFromProvides(
                profilesModule.provideProfilesCacheTimer());
    }

    @Override // dagger.internal.Factory
    public ProfilesCacheTimer get() {
        return proxyProvideProfilesCacheTimer(this.profilesModule);
    }
}
