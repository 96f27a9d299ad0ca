/*
 * Builds FaceDetailPageUseCaseImpl objects from an AtresplayerRepository, a ClearUserDataUseCase
 * and an ImageMapper, all held as providers. Nothing is resolved at construction. get() asks each
 * provider in that order, and newInstance passes the results to the FaceDetailPageUseCaseImpl
 * constructor, creating a new use case on each call.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.AtresplayerRepository;

import mapper.ImageMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileUseCaseFactory implements Factory<FaceDetailPageUseCaseImpl> {

    private final Provider<AtresplayerRepository> contentRepositoryProvider;

    private final Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider;

    private final Provider<ImageMapper> imageMapperProvider;

    /**
     * Stores the providers as given without null checks; a null provider fails only when get()
     * reaches it.
     */
    public ProfileUseCaseFactory(Provider<AtresplayerRepository> contentRepositoryProvider, Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider, Provider<ImageMapper> imageMapperProvider) {
        this.contentRepositoryProvider = contentRepositoryProvider;
        this.clearUserDataUseCaseProvider = clearUserDataUseCaseProvider;
        this.imageMapperProvider = imageMapperProvider;
    }

    public static ProfileUseCaseFactory create(Provider<AtresplayerRepository> contentRepositoryProvider, Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider, Provider<ImageMapper> imageMapperProvider) {
        return new ProfileUseCaseFactory(contentRepositoryProvider, clearUserDataUseCaseProvider, imageMapperProvider);
    }

    /**
     * Direct path that skips the providers and forwards its arguments to the constructor
     * unchanged.
     */
    public static FaceDetailPageUseCaseImpl newInstance(AtresplayerRepository contentRepository, ClearUserDataUseCase clearUserDataUseCase, ImageMapper imageMapper) {
        return new FaceDetailPageUseCaseImpl(contentRepository, clearUserDataUseCase, imageMapper);
    }

    @Override
    public FaceDetailPageUseCaseImpl get() {
        return newInstance(this.contentRepositoryProvider.get(), this.clearUserDataUseCaseProvider.get(), this.imageMapperProvider.get());
    }
}
