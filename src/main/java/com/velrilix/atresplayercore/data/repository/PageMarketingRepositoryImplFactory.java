/*
 * Supplies PageMarketingRepositoryImpl objects that wrap a PageMarketingService from
 * sourceProvider. get resolves the service and passes it to newInstance, which calls the
 * constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PageMarketingRepositoryImplFactory implements Factory<PageMarketingRepositoryImpl> {
    private final Provider<PageMarketingService> sourceProvider;

    public PageMarketingRepositoryImplFactory(Provider<PageMarketingService> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static PageMarketingRepositoryImplFactory create(Provider<PageMarketingService> sourceProvider) {
        return new PageMarketingRepositoryImplFactory(sourceProvider);
    }

    public static PageMarketingRepositoryImpl newInstance(PageMarketingService pageMarketingService) {
        return new PageMarketingRepositoryImpl(pageMarketingService);
    }

    @Override // javax.inject.Provider
    public PageMarketingRepositoryImpl get() {
        // Each call constructs a new repository, and this factory keeps nothing from earlier
        // calls.
        return newInstance(this.sourceProvider.get());
    }
}
