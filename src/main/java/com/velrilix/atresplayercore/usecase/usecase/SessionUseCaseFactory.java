package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.AdvertisingIdRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces AdvertisingIdUseCaseImpl instances. The only input is an AdvertisingIdRepository supplied through a
 * provider.
 */
public final class SessionUseCaseFactory implements Factory<AdvertisingIdUseCaseImpl> {

    private final Provider<AdvertisingIdRepository> advertisingIdRepositoryProvider;

    public SessionUseCaseFactory(Provider<AdvertisingIdRepository> advertisingIdRepositoryProvider) {
        this.advertisingIdRepositoryProvider = advertisingIdRepositoryProvider;
    }

    public static SessionUseCaseFactory create(Provider<AdvertisingIdRepository> advertisingIdRepositoryProvider) {
        return new SessionUseCaseFactory(advertisingIdRepositoryProvider);
    }

    public static AdvertisingIdUseCaseImpl newInstance(AdvertisingIdRepository advertisingIdRepository) {
        return new AdvertisingIdUseCaseImpl(advertisingIdRepository);
    }

    @Override
    public AdvertisingIdUseCaseImpl get() {
        // The repository is looked up on every call, and each call yields a separate AdvertisingIdUseCaseImpl.
        return newInstance(this.advertisingIdRepositoryProvider.get());
    }
}
