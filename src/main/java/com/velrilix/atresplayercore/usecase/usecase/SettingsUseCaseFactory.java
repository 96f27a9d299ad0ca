/*
 * Builds CheckoutUseCaseImpl objects from a CheckoutRepository and a CheckoutMapper, both held as
 * providers until get(). get() resolves the repository and then the mapper, and newInstance passes
 * them to the CheckoutUseCaseImpl constructor, so each call yields a new use case.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.CheckoutRepository;

import mapper.CheckoutMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsUseCaseFactory implements Factory<CheckoutUseCaseImpl> {

    private final Provider<CheckoutRepository> checkoutRepositoryProvider;

    private final Provider<CheckoutMapper> checkoutMapperProvider;

    public SettingsUseCaseFactory(Provider<CheckoutRepository> checkoutRepositoryProvider, Provider<CheckoutMapper> checkoutMapperProvider) {
        this.checkoutRepositoryProvider = checkoutRepositoryProvider;
        this.checkoutMapperProvider = checkoutMapperProvider;
    }

    public static SettingsUseCaseFactory create(Provider<CheckoutRepository> checkoutRepositoryProvider, Provider<CheckoutMapper> checkoutMapperProvider) {
        return new SettingsUseCaseFactory(checkoutRepositoryProvider, checkoutMapperProvider);
    }

    /**
     * Static path for callers that already have the repository and mapper; it adds no checks and
     * only forwards both.
     */
    public static CheckoutUseCaseImpl newInstance(CheckoutRepository checkoutRepository, CheckoutMapper checkoutMapper) {
        return new CheckoutUseCaseImpl(checkoutRepository, checkoutMapper);
    }

    @Override
    public CheckoutUseCaseImpl get() {
        return newInstance(this.checkoutRepositoryProvider.get(), this.checkoutMapperProvider.get());
    }
}
