/*
 * Builds MarketingConsentUseCaseImpl objects from a MarketingRepository, a UserRepository and a
 * UserDataMapper, each supplied by a provider. The constructor and create store the providers
 * without resolving them. get() resolves them in that order, and newInstance passes the values to
 * the MarketingConsentUseCaseImpl constructor, so every call returns a new instance.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.MarketingRepository;
import com.velrilix.atresplayercore.data.repository.UserRepository;

import mapper.UserDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerUseCaseFactory implements Factory<MarketingConsentUseCaseImpl> {

    private final Provider<MarketingRepository> marketingRepositoryProvider;

    private final Provider<UserRepository> userRepositoryProvider;

    private final Provider<UserDataMapper> userDataMapperProvider;

    public PlayerUseCaseFactory(Provider<MarketingRepository> marketingRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<UserDataMapper> userDataMapperProvider) {
        this.marketingRepositoryProvider = marketingRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.userDataMapperProvider = userDataMapperProvider;
    }

    public static PlayerUseCaseFactory create(Provider<MarketingRepository> marketingRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<UserDataMapper> userDataMapperProvider) {
        return new PlayerUseCaseFactory(marketingRepositoryProvider, userRepositoryProvider, userDataMapperProvider);
    }

    /**
     * Static construction path for callers that already hold the three objects; no providers are
     * consulted.
     */
    public static MarketingConsentUseCaseImpl newInstance(MarketingRepository marketingRepository, UserRepository userRepository, UserDataMapper userDataMapper) {
        return new MarketingConsentUseCaseImpl(marketingRepository, userRepository, userDataMapper);
    }

    @Override
    public MarketingConsentUseCaseImpl get() {
        // An exception from the marketing repository provider stops the other two providers from
        // being resolved.
        return newInstance(this.marketingRepositoryProvider.get(), this.userRepositoryProvider.get(), this.userDataMapperProvider.get());
    }
}
