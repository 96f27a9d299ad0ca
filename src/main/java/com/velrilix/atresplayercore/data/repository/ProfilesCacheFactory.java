package com.velrilix.atresplayercore.data.repository;

import com.velrilix.atresplayercore.data.entity.ProfilesCacheTimer;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Produces ProfilesRepositoryImpl from a PropertyService and a ProfilesCacheTimer. This type is
 * distinct from ProfilesRepositoryImpl2 and ProfilesRepositoryImpl3.
 */
public final class ProfilesCacheFactory implements Factory<ProfilesRepositoryImpl> {
    private final Provider<PropertyService> sessionProvider;
    private final Provider<ProfilesCacheTimer> timerProvider;

    public ProfilesCacheFactory(Provider<PropertyService> provider, Provider<ProfilesCacheTimer> provider2) {
        this.sessionProvider = provider;
        this.timerProvider = provider2;
    }

    public static ProfilesCacheFactory create(Provider<PropertyService> provider, Provider<ProfilesCacheTimer> provider2) {
        return new ProfilesCacheFactory(provider, provider2);
    }

    public static ProfilesRepositoryImpl newInstance(PropertyService propertyService, ProfilesCacheTimer profilesCacheTimer) {
        return new ProfilesRepositoryImpl(propertyService, profilesCacheTimer);
    }

    /**
     * Every call builds a new repository. The repositories share a timer only if timerProvider
     * returns the same one.
     */
    @Override // javax.inject.Provider
    public ProfilesRepositoryImpl get() {
        return newInstance(this.sessionProvider.get(), this.timerProvider.get());
    }
}
