/*
 * Builds PageTagGenreKeywordUseCaseImpl objects from an AtresplayerRepository, a
 * ClearUserDataUseCase and an ImageMapper, each reached through a provider. The providers are
 * stored at construction and resolved only in get(), in that order. newInstance then hands the
 * three values to the constructor, so every call gives a distinct use case.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.AtresplayerRepository;

import mapper.ImageMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PageTagGenreKeywordUseCaseFactory implements Factory<PageTagGenreKeywordUseCaseImpl> {

    private final Provider<AtresplayerRepository> contentRepositoryProvider;

    private final Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider;

    private final Provider<ImageMapper> imageMapperProvider;

    public PageTagGenreKeywordUseCaseFactory(Provider<AtresplayerRepository> contentRepositoryProvider, Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider, Provider<ImageMapper> imageMapperProvider) {
        this.contentRepositoryProvider = contentRepositoryProvider;
        this.clearUserDataUseCaseProvider = clearUserDataUseCaseProvider;
        this.imageMapperProvider = imageMapperProvider;
    }

    public static PageTagGenreKeywordUseCaseFactory create(Provider<AtresplayerRepository> contentRepositoryProvider, Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider, Provider<ImageMapper> imageMapperProvider) {
        return new PageTagGenreKeywordUseCaseFactory(contentRepositoryProvider, clearUserDataUseCaseProvider, imageMapperProvider);
    }

    /**
     * Static path for callers that already hold the repository, the clear-user-data use case and
     * the image mapper; it only forwards them to the constructor.
     */
    public static PageTagGenreKeywordUseCaseImpl newInstance(AtresplayerRepository contentRepository, ClearUserDataUseCase clearUserDataUseCase, ImageMapper imageMapper) {
        return new PageTagGenreKeywordUseCaseImpl(contentRepository, clearUserDataUseCase, imageMapper);
    }

    @Override
    public PageTagGenreKeywordUseCaseImpl get() {
        // An exception from any provider propagates here and stops the later providers from being
        // resolved.
        return newInstance(this.contentRepositoryProvider.get(), this.clearUserDataUseCaseProvider.get(), this.imageMapperProvider.get());
    }
}
