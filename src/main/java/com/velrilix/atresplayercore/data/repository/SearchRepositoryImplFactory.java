/*
 * Supplies SearchRepositoryImpl objects that wrap a SearchService from sourceProvider. get
 * resolves the service and passes it to newInstance, which calls the constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SearchRepositoryImplFactory implements Factory<SearchRepositoryImpl> {
    private final Provider<SearchService> sourceProvider;

    public SearchRepositoryImplFactory(Provider<SearchService> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static SearchRepositoryImplFactory create(Provider<SearchService> sourceProvider) {
        return new SearchRepositoryImplFactory(sourceProvider);
    }

    public static SearchRepositoryImpl newInstance(SearchService searchService) {
        return new SearchRepositoryImpl(searchService);
    }

    @Override // javax.inject.Provider
    public SearchRepositoryImpl get() {
        // Each call builds a new repository from the provider's current value.
        return newInstance(this.sourceProvider.get());
    }
}
