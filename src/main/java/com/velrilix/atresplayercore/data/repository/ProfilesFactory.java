/*
 * Supplies ProfilesRepositoryImpl2 objects built from the ProfilesData in dataProvider. get
 * resolves the data and passes it to newInstance, which calls the constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import com.velrilix.atresplayercore.data.entity.ProfilesData;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProfilesFactory implements Factory<ProfilesRepositoryImpl2> {
    private final Provider<ProfilesData> dataProvider;

    public ProfilesFactory(Provider<ProfilesData> dataProvider) {
        this.dataProvider = dataProvider;
    }

    public static ProfilesFactory create(Provider<ProfilesData> dataProvider) {
        return new ProfilesFactory(dataProvider);
    }

    public static ProfilesRepositoryImpl2 newInstance(ProfilesData profilesData) {
        return new ProfilesRepositoryImpl2(profilesData);
    }

    @Override // javax.inject.Provider
    public ProfilesRepositoryImpl2 get() {
        // The data provider is queried on each call, and a new repository is returned.
        return newInstance(this.dataProvider.get());
    }
}
