package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.MarketingRepository;
import com.velrilix.atresplayercore.data.repository.UserRepository;

import mapper.UserDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces MarketingConsentUseCaseImpl from marketing and user repositories plus a user-data
 * mapper. All three are held as providers.
 */
public final class PlayerUseCaseFactory implements Factory<MarketingConsentUseCaseImpl> {

    private final Provider<MarketingRepository> marketingRepositoryProvider;

    private final Provider<UserRepository> userRepositoryProvider;

    private final Provider<UserDataMapper> userDataMapperProvider;

    public PlayerUseCaseFactory(Provider<MarketingRepository> provider, Provider<UserRepository> provider2, Provider<UserDataMapper> provider3) {
        this.marketingRepositoryProvider = provider;
        this.userRepositoryProvider = provider2;
        this.userDataMapperProvider = provider3;
    }

    public static PlayerUseCaseFactory create(Provider<MarketingRepository> provider, Provider<UserRepository> provider2, Provider<UserDataMapper> provider3) {
        return new PlayerUseCaseFactory(provider, provider2, provider3);
    }

    public static MarketingConsentUseCaseImpl newInstance(MarketingRepository marketingRepository, UserRepository userRepository, UserDataMapper userDataMapper) {
        return new MarketingConsentUseCaseImpl(marketingRepository, userRepository, userDataMapper);
    }

    @Override
    public MarketingConsentUseCaseImpl get() {
        // Each call resolves the marketing repository, then the user repository, then the mapper,
        // and constructs a fresh MarketingConsentUseCaseImpl.
        return newInstance(this.marketingRepositoryProvider.get(), this.userRepositoryProvider.get(), this.userDataMapperProvider.get());
    }
}
