/*
 * Builds ChannelPropertiesRepositoryImpl objects from a WatchingApi and a PropertyService, each
 * kept behind its own Provider. create and the constructor only store the providers. get resolves
 * both and passes them to newInstance, which calls the repository constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ChannelPropertiesRepositoryImplFactory implements Factory<ChannelPropertiesRepositoryImpl> {
    private final Provider<WatchingApi> watchingApiProvider;
    private final Provider<PropertyService> propertyServiceProvider;

    public ChannelPropertiesRepositoryImplFactory(Provider<WatchingApi> watchingApiProvider, Provider<PropertyService> propertyServiceProvider) {
        this.watchingApiProvider = watchingApiProvider;
        this.propertyServiceProvider = propertyServiceProvider;
    }

    public static ChannelPropertiesRepositoryImplFactory create(Provider<WatchingApi> watchingApiProvider, Provider<PropertyService> propertyServiceProvider) {
        return new ChannelPropertiesRepositoryImplFactory(watchingApiProvider, propertyServiceProvider);
    }

    public static ChannelPropertiesRepositoryImpl newInstance(WatchingApi watchingApi, PropertyService propertyService) {
        return new ChannelPropertiesRepositoryImpl(watchingApi, propertyService);
    }

    @Override // javax.inject.Provider
    public ChannelPropertiesRepositoryImpl get() {
        // The WatchingApi provider is resolved before the PropertyService provider, which matches
        // the constructor order. A new repository results from each call.
        return newInstance(this.watchingApiProvider.get(), this.propertyServiceProvider.get());
    }
}
