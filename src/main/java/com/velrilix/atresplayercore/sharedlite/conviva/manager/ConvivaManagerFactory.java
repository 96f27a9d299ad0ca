/*
 * Supplies ConvivaManagerImpl objects built from a UserSessionUseCase and an AdvertisingIdUseCase,
 * both held as providers until get() is called. get() resolves them and forwards them to
 * newInstance, which always calls the constructor, so no instance is reused between calls.
 */
package com.velrilix.atresplayercore.sharedlite.conviva.manager;

import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase;
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConvivaManagerFactory implements Factory<ConvivaManagerImpl> {

    private final Provider<UserSessionUseCase> userSessionUseCaseProvider;

    private final Provider<AdvertisingIdUseCase> advertisingIdUseCaseProvider;

    public ConvivaManagerFactory(Provider<UserSessionUseCase> userSessionUseCaseProvider, Provider<AdvertisingIdUseCase> advertisingIdUseCaseProvider) {
        this.userSessionUseCaseProvider = userSessionUseCaseProvider;
        this.advertisingIdUseCaseProvider = advertisingIdUseCaseProvider;
    }

    public static ConvivaManagerFactory create(Provider<UserSessionUseCase> userSessionUseCaseProvider, Provider<AdvertisingIdUseCase> advertisingIdUseCaseProvider) {
        return new ConvivaManagerFactory(userSessionUseCaseProvider, advertisingIdUseCaseProvider);
    }

    /**
     * Static route for callers that already hold both use cases: it skips the providers entirely
     * and only runs the ConvivaManagerImpl constructor.
     */
    public static ConvivaManagerImpl newInstance(UserSessionUseCase userSessionUseCase, AdvertisingIdUseCase advertisingIdUseCase) {
        return new ConvivaManagerImpl(userSessionUseCase, advertisingIdUseCase);
    }

    @Override
    public ConvivaManagerImpl get() {
        return newInstance(this.userSessionUseCaseProvider.get(), this.advertisingIdUseCaseProvider.get());
    }
}
