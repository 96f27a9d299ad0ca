package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Produces ChannelPropertiesRepositoryImpl from a WatchingApi and a PropertyService. It is
 * distinct from the database-backed ChannelPropertyRepositoryImpl.
 */
public final class ChannelPropertiesRepositoryImplFactory implements Factory<ChannelPropertiesRepositoryImpl> {
    private final Provider<WatchingApi> firstProvider;
    private final Provider<PropertyService> sessionProvider;

    public ChannelPropertiesRepositoryImplFactory(Provider<WatchingApi> provider, Provider<PropertyService> provider2) {
        this.firstProvider = provider;
        this.sessionProvider = provider2;
    }

    public static ChannelPropertiesRepositoryImplFactory create(Provider<WatchingApi> provider, Provider<PropertyService> provider2) {
        return new ChannelPropertiesRepositoryImplFactory(provider, provider2);
    }

    public static ChannelPropertiesRepositoryImpl newInstance(WatchingApi watchingApi, PropertyService propertyService) {
        return new ChannelPropertiesRepositoryImpl(watchingApi, propertyService);
    }

    /**
     * Constructs a new repository per call, requesting the WatchingApi before the PropertyService.
     */
    @Override // javax.inject.Provider
    public ChannelPropertiesRepositoryImpl get() {
        return newInstance(this.firstProvider.get(), this.sessionProvider.get());
    }
}
