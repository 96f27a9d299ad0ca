/*
 * Builds PageUseCaseImpl objects from an AtresplayerRepository and an AggregatorPageMapper, each
 * wrapped in a provider. The providers are stored untouched and resolved only inside get(),
 * repository first. newInstance then calls the PageUseCaseImpl constructor and returns a new
 * object.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.AtresplayerRepository;

import mapper.AggregatorPageMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageUseCaseFactory implements Factory<PageUseCaseImpl> {

    private final Provider<AtresplayerRepository> contentRepositoryProvider;

    private final Provider<AggregatorPageMapper> aggregatorPageMapperProvider;

    public StorageUseCaseFactory(Provider<AtresplayerRepository> contentRepositoryProvider, Provider<AggregatorPageMapper> aggregatorPageMapperProvider) {
        this.contentRepositoryProvider = contentRepositoryProvider;
        this.aggregatorPageMapperProvider = aggregatorPageMapperProvider;
    }

    public static StorageUseCaseFactory create(Provider<AtresplayerRepository> contentRepositoryProvider, Provider<AggregatorPageMapper> aggregatorPageMapperProvider) {
        return new StorageUseCaseFactory(contentRepositoryProvider, aggregatorPageMapperProvider);
    }

    public static PageUseCaseImpl newInstance(AtresplayerRepository contentRepository, AggregatorPageMapper aggregatorPageMapper) {
        return new PageUseCaseImpl(contentRepository, aggregatorPageMapper);
    }

    @Override
    public PageUseCaseImpl get() {
        // Both providers are asked again on every call. Whether the same repository or mapper
        // comes back depends on the providers, not on this factory.
        return newInstance(this.contentRepositoryProvider.get(), this.aggregatorPageMapperProvider.get());
    }
}
