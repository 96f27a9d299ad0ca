package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;
import app.preferences.PreferencesStore;

/**
 * Produces PriceTimerRepositoryImpl from a PreferencesStore and a PropertyService.
 */
public final class PriceTimerRepositoryImplFactory implements Factory<PriceTimerRepositoryImpl> {
    private final Provider<PreferencesStore> firstProvider;
    private final Provider<PropertyService> sessionProvider;

    public PriceTimerRepositoryImplFactory(Provider<PreferencesStore> provider, Provider<PropertyService> provider2) {
        this.firstProvider = provider;
        this.sessionProvider = provider2;
    }

    public static PriceTimerRepositoryImplFactory create(Provider<PreferencesStore> provider, Provider<PropertyService> provider2) {
        return new PriceTimerRepositoryImplFactory(provider, provider2);
    }

    public static PriceTimerRepositoryImpl newInstance(PreferencesStore preferencesStore, PropertyService propertyService) {
        return new PriceTimerRepositoryImpl(preferencesStore, propertyService);
    }

    /**
     * Each call builds a new repository. The PreferencesStore is fetched first, matching the
     * constructor's parameter order.
     */
    @Override // javax.inject.Provider
    public PriceTimerRepositoryImpl get() {
        return newInstance(this.firstProvider.get(), this.sessionProvider.get());
    }
}
