/*
 * Supplies ProfilesData from ProfilesModule.provideProfilesData. It takes the same module type as
 * the cache timer factory but calls a different method, and needs no other dependency.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.entity.ProfilesData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfilesDataFactory
        implements Factory<ProfilesData> {
    private final ProfilesModule profilesModule;

    public ProfilesDataFactory(ProfilesModule profilesModule) {
        this.profilesModule = profilesModule;
    }

    public static ProfilesDataFactory create(ProfilesModule profilesModule) {
        return new ProfilesDataFactory(profilesModule);
    }

    /**
     * A null from the module becomes a NullPointerException here.
     */
    public static ProfilesData proxyProvideProfilesData(ProfilesModule profilesModule) {
        return Preconditions.checkNotNullFromProvides(
                profilesModule.provideProfilesData());
    }

    @Override // dagger.internal.Factory
    public ProfilesData get() {
        return proxyProvideProfilesData(this.profilesModule);
    }
}
