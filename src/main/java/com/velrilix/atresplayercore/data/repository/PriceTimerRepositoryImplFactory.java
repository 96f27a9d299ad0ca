/*
 * Builds PriceTimerRepositoryImpl objects from a PreferencesStore and a PropertyService, each held
 * behind its own Provider. The constructor and create only store the providers. get resolves both
 * and passes them to newInstance, which calls the repository constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;
import app.preferences.PreferencesStore;

public final class PriceTimerRepositoryImplFactory implements Factory<PriceTimerRepositoryImpl> {
    private final Provider<PreferencesStore> preferencesStoreProvider;
    private final Provider<PropertyService> propertyServiceProvider;

    public PriceTimerRepositoryImplFactory(Provider<PreferencesStore> preferencesStoreProvider, Provider<PropertyService> propertyServiceProvider) {
        this.preferencesStoreProvider = preferencesStoreProvider;
        this.propertyServiceProvider = propertyServiceProvider;
    }

    public static PriceTimerRepositoryImplFactory create(Provider<PreferencesStore> preferencesStoreProvider, Provider<PropertyService> propertyServiceProvider) {
        return new PriceTimerRepositoryImplFactory(preferencesStoreProvider, propertyServiceProvider);
    }

    public static PriceTimerRepositoryImpl newInstance(PreferencesStore preferencesStore, PropertyService propertyService) {
        return new PriceTimerRepositoryImpl(preferencesStore, propertyService);
    }

    @Override // javax.inject.Provider
    public PriceTimerRepositoryImpl get() {
        // The preferences store is fetched before the property service, matching the constructor.
        // A new repository is returned on each call.
        return newInstance(this.preferencesStoreProvider.get(), this.propertyServiceProvider.get());
    }
}
