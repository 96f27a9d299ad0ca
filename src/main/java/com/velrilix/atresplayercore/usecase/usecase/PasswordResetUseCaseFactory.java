/*
 * Builds PasswordResetUseCaseImpl objects around a single UserRepository, which get() pulls from
 * the stored provider on each call before newInstance runs the constructor.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasswordResetUseCaseFactory implements Factory<PasswordResetUseCaseImpl> {

    private final Provider<UserRepository> userRepositoryProvider;

    /**
     * There is no null check, so a null provider fails only at get().
     */
    public PasswordResetUseCaseFactory(Provider<UserRepository> userRepositoryProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
    }

    public static PasswordResetUseCaseFactory create(Provider<UserRepository> userRepositoryProvider) {
        return new PasswordResetUseCaseFactory(userRepositoryProvider);
    }

    /**
     * Lets callers that already have a UserRepository build the use case directly, with no
     * provider involved.
     */
    public static PasswordResetUseCaseImpl newInstance(UserRepository userRepository) {
        return new PasswordResetUseCaseImpl(userRepository);
    }

    @Override
    public PasswordResetUseCaseImpl get() {
        return newInstance(this.userRepositoryProvider.get());
    }
}
