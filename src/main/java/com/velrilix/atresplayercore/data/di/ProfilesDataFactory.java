package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.entity.ProfilesData;

import gc.d_2;
import gc.g_2;

/**
 * Supplies ProfilesData from ProfilesModule.provideProfilesData, which takes no arguments.
 */
public final class ProfilesDataFactory
        implements d_2<ProfilesData> {
    private final ProfilesModule profilesModule;

    public ProfilesDataFactory(ProfilesModule profilesModule) {
        this.profilesModule = profilesModule;
    }

    public static ProfilesDataFactory create(ProfilesModule profilesModule) {
        return new ProfilesDataFactory(profilesModule);
    }

    public static ProfilesData proxyProvideProfilesData(ProfilesModule profilesModule) {
        return g_2.e(
                profilesModule.provideProfilesData());
    }

    /**
     * Each call delegates to the module, and nothing is cached here.
     */
    @Override // gc.d_2
    public ProfilesData get() {
        return proxyProvideProfilesData(this.profilesModule);
    }
}
