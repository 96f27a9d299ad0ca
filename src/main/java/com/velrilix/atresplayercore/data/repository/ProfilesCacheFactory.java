/*
 * Builds ProfilesRepositoryImpl objects from a PropertyService and a ProfilesCacheTimer. The
 * constructor and create store one Provider for each. get resolves both and passes them to
 * newInstance, which calls the repository constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import com.velrilix.atresplayercore.data.entity.ProfilesCacheTimer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProfilesCacheFactory implements Factory<ProfilesRepositoryImpl> {
    private final Provider<PropertyService> propertyServiceProvider;
    private final Provider<ProfilesCacheTimer> timerProvider;

    public ProfilesCacheFactory(Provider<PropertyService> propertyServiceProvider, Provider<ProfilesCacheTimer> timerProvider) {
        this.propertyServiceProvider = propertyServiceProvider;
        this.timerProvider = timerProvider;
    }

    public static ProfilesCacheFactory create(Provider<PropertyService> propertyServiceProvider, Provider<ProfilesCacheTimer> timerProvider) {
        return new ProfilesCacheFactory(propertyServiceProvider, timerProvider);
    }

    public static ProfilesRepositoryImpl newInstance(PropertyService propertyService, ProfilesCacheTimer profilesCacheTimer) {
        return new ProfilesRepositoryImpl(propertyService, profilesCacheTimer);
    }

    @Override // javax.inject.Provider
    public ProfilesRepositoryImpl get() {
        // The property service is resolved first, then the timer. Each call builds a new
        // repository, while whether the timer is shared between repositories depends on the
        // timer's provider.
        return newInstance(this.propertyServiceProvider.get(), this.timerProvider.get());
    }
}
