/*
 * Builds FirstAccessUseCaseImpl objects from a FirstAccessRepository, a NewUserRepository and a
 * FirstAccessMapper, all supplied through providers. The constructor and create store the
 * providers untouched. get() resolves them in that order and hands the results to newInstance,
 * which runs the FirstAccessUseCaseImpl constructor, so each call yields a new use case.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.FirstAccessRepository;
import com.velrilix.atresplayercore.data.repository.NewUserRepository;

import mapper.FirstAccessMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigUseCaseFactory implements Factory<FirstAccessUseCaseImpl> {

    private final Provider<FirstAccessRepository> firstAccessRepositoryProvider;

    private final Provider<NewUserRepository> newUserRepositoryProvider;

    private final Provider<FirstAccessMapper> firstAccessMapperProvider;

    public ConfigUseCaseFactory(Provider<FirstAccessRepository> firstAccessRepositoryProvider, Provider<NewUserRepository> newUserRepositoryProvider, Provider<FirstAccessMapper> firstAccessMapperProvider) {
        this.firstAccessRepositoryProvider = firstAccessRepositoryProvider;
        this.newUserRepositoryProvider = newUserRepositoryProvider;
        this.firstAccessMapperProvider = firstAccessMapperProvider;
    }

    public static ConfigUseCaseFactory create(Provider<FirstAccessRepository> firstAccessRepositoryProvider, Provider<NewUserRepository> newUserRepositoryProvider, Provider<FirstAccessMapper> firstAccessMapperProvider) {
        return new ConfigUseCaseFactory(firstAccessRepositoryProvider, newUserRepositoryProvider, firstAccessMapperProvider);
    }

    /**
     * Bypasses the providers for callers that already own the repositories and mapper; the
     * arguments reach the constructor unchanged and in the same order.
     */
    public static FirstAccessUseCaseImpl newInstance(FirstAccessRepository firstAccessRepository, NewUserRepository newUserRepository, FirstAccessMapper firstAccessMapper) {
        return new FirstAccessUseCaseImpl(firstAccessRepository, newUserRepository, firstAccessMapper);
    }

    @Override
    public FirstAccessUseCaseImpl get() {
        // Any exception from a provider escapes from here, and the providers after it are left
        // unresolved.
        return newInstance(this.firstAccessRepositoryProvider.get(), this.newUserRepositoryProvider.get(), this.firstAccessMapperProvider.get());
    }
}
