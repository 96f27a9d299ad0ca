package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.AdvertisingIdRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces ReducedSize instances. The only input is an AdvertisingIdRepository supplied through a
 * provider.
 */
public final class SessionUseCaseFactory implements Factory<ReducedSize> {

    private final Provider<AdvertisingIdRepository> advertisingIdRepositoryProvider;

    public SessionUseCaseFactory(Provider<AdvertisingIdRepository> provider) {
        this.advertisingIdRepositoryProvider = provider;
    }

    public static SessionUseCaseFactory create(Provider<AdvertisingIdRepository> provider) {
        return new SessionUseCaseFactory(provider);
    }

    public static ReducedSize newInstance(AdvertisingIdRepository advertisingIdRepository) {
        return new ReducedSize(advertisingIdRepository);
    }

    @Override
    public ReducedSize get() {
        // The repository is looked up on every call, and each call yields a separate ReducedSize.
        return newInstance(this.advertisingIdRepositoryProvider.get());
    }
}
