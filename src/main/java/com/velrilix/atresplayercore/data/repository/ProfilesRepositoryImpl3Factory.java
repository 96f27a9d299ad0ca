/*
 * Supplies ProfilesRepositoryImpl3 objects that wrap a ProfilesApi from sourceProvider. get
 * resolves the API and passes it to newInstance, which calls the constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProfilesRepositoryImpl3Factory implements Factory<ProfilesRepositoryImpl3> {
    private final Provider<ProfilesApi> sourceProvider;

    public ProfilesRepositoryImpl3Factory(Provider<ProfilesApi> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static ProfilesRepositoryImpl3Factory create(Provider<ProfilesApi> sourceProvider) {
        return new ProfilesRepositoryImpl3Factory(sourceProvider);
    }

    public static ProfilesRepositoryImpl3 newInstance(ProfilesApi profilesApi) {
        return new ProfilesRepositoryImpl3(profilesApi);
    }

    @Override // javax.inject.Provider
    public ProfilesRepositoryImpl3 get() {
        // Each call builds a new repository from the provider's current ProfilesApi.
        return newInstance(this.sourceProvider.get());
    }
}
