package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.AtresplayerRepository;

import mapper.ImageMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds SectionUseCaseImpl from a content repository, a clear-user-data use case and an image mapper.
 * All three are held as providers until needed.
 */
public final class ContentUseCaseFactory implements Factory<SectionUseCaseImpl> {

    private final Provider<AtresplayerRepository> contentRepositoryProvider;

    private final Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider;

    private final Provider<ImageMapper> imageMapperProvider;

    public ContentUseCaseFactory(Provider<AtresplayerRepository> contentRepositoryProvider, Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider, Provider<ImageMapper> imageMapperProvider) {
        this.contentRepositoryProvider = contentRepositoryProvider;
        this.clearUserDataUseCaseProvider = clearUserDataUseCaseProvider;
        this.imageMapperProvider = imageMapperProvider;
    }

    public static ContentUseCaseFactory create(Provider<AtresplayerRepository> contentRepositoryProvider, Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider, Provider<ImageMapper> imageMapperProvider) {
        return new ContentUseCaseFactory(contentRepositoryProvider, clearUserDataUseCaseProvider, imageMapperProvider);
    }

    public static SectionUseCaseImpl newInstance(AtresplayerRepository contentRepository, ClearUserDataUseCase clearUserDataUseCase, ImageMapper imageMapper) {
        return new SectionUseCaseImpl(contentRepository, clearUserDataUseCase, imageMapper);
    }

    @Override
    public SectionUseCaseImpl get() {
        // Resolves the three providers in constructor order and returns a new SectionUseCaseImpl on
        // every call.
        return newInstance(this.contentRepositoryProvider.get(), this.clearUserDataUseCaseProvider.get(), this.imageMapperProvider.get());
    }
}
