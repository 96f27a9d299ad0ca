package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.entity.ProfilesCacheTimer;

import gc.d_2;
import gc.g_2;

/**
 * Supplies the ProfilesCacheTimer from ProfilesModule.provideProfilesCacheTimer, which takes no
 * arguments.
 */
public final class ProfilesCacheTimerFactory
        implements d_2<ProfilesCacheTimer> {
    private final ProfilesModule profilesModule;

    public ProfilesCacheTimerFactory(ProfilesModule profilesModule) {
        this.profilesModule = profilesModule;
    }

    public static ProfilesCacheTimerFactory create(ProfilesModule profilesModule) {
        return new ProfilesCacheTimerFactory(profilesModule);
    }

    public static ProfilesCacheTimer proxyProvideProfilesCacheTimer(ProfilesModule profilesModule) {
        return g_2.e(
                profilesModule.provideProfilesCacheTimer());
    }

    /**
     * Each call asks the module again, and no timer is kept in this factory.
     */
    @Override // gc.d_2
    public ProfilesCacheTimer get() {
        return proxyProvideProfilesCacheTimer(this.profilesModule);
    }
}
