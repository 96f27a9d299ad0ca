package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.AtresplayerRepository;

import mapper.AggregatorPageMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces PageUseCaseImpl from a content repository and an aggregator page mapper. Both are held
 * as providers.
 */
public final class StorageUseCaseFactory implements Factory<PageUseCaseImpl> {

    private final Provider<AtresplayerRepository> contentRepositoryProvider;

    private final Provider<AggregatorPageMapper> aggregatorPageMapperProvider;

    public StorageUseCaseFactory(Provider<AtresplayerRepository> provider, Provider<AggregatorPageMapper> provider2) {
        this.contentRepositoryProvider = provider;
        this.aggregatorPageMapperProvider = provider2;
    }

    public static StorageUseCaseFactory create(Provider<AtresplayerRepository> provider, Provider<AggregatorPageMapper> provider2) {
        return new StorageUseCaseFactory(provider, provider2);
    }

    public static PageUseCaseImpl newInstance(AtresplayerRepository contentRepository, AggregatorPageMapper aggregatorPageMapper) {
        return new PageUseCaseImpl(contentRepository, aggregatorPageMapper);
    }

    @Override
    public PageUseCaseImpl get() {
        // Both providers are resolved on every call, repository first, and a new PageUseCaseImpl
        // is returned each time.
        return newInstance(this.contentRepositoryProvider.get(), this.aggregatorPageMapperProvider.get());
    }
}
