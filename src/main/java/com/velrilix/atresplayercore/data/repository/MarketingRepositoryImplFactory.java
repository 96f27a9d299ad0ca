/*
 * Supplies MarketingRepositoryImpl objects that wrap a MarketingService from sourceProvider. get
 * resolves it and passes it to newInstance, which calls the constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MarketingRepositoryImplFactory implements Factory<MarketingRepositoryImpl> {
    private final Provider<MarketingService> sourceProvider;

    public MarketingRepositoryImplFactory(Provider<MarketingService> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static MarketingRepositoryImplFactory create(Provider<MarketingService> sourceProvider) {
        return new MarketingRepositoryImplFactory(sourceProvider);
    }

    public static MarketingRepositoryImpl newInstance(MarketingService marketingService) {
        return new MarketingRepositoryImpl(marketingService);
    }

    @Override // javax.inject.Provider
    public MarketingRepositoryImpl get() {
        // A fresh repository is built on each call. The provider decides whether the service is
        // shared.
        return newInstance(this.sourceProvider.get());
    }
}
