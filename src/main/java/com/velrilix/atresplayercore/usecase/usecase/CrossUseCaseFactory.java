/*
 * Builds FollowUseCaseImpl objects from a ProgressRepository and a ClearUserDataUseCase, both held
 * as providers. get() resolves the repository first and the clear-user-data use case second.
 * newInstance then passes them to the FollowUseCaseImpl constructor, giving a fresh object on each
 * call.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.ProgressRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrossUseCaseFactory implements Factory<FollowUseCaseImpl> {

    private final Provider<ProgressRepository> progressRepositoryProvider;

    private final Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider;

    public CrossUseCaseFactory(Provider<ProgressRepository> progressRepositoryProvider, Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider) {
        this.progressRepositoryProvider = progressRepositoryProvider;
        this.clearUserDataUseCaseProvider = clearUserDataUseCaseProvider;
    }

    public static CrossUseCaseFactory create(Provider<ProgressRepository> progressRepositoryProvider, Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider) {
        return new CrossUseCaseFactory(progressRepositoryProvider, clearUserDataUseCaseProvider);
    }

    /**
     * Static path that skips the providers when both dependencies are already at hand; it adds no
     * checks of its own.
     */
    public static FollowUseCaseImpl newInstance(ProgressRepository progressRepository, ClearUserDataUseCase clearUserDataUseCase) {
        return new FollowUseCaseImpl(progressRepository, clearUserDataUseCase);
    }

    @Override
    public FollowUseCaseImpl get() {
        return newInstance(this.progressRepositoryProvider.get(), this.clearUserDataUseCaseProvider.get());
    }
}
