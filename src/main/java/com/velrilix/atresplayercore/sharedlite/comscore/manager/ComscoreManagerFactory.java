/*
 * Creates ComscoreManager instances from a UserSessionUseCase and an AdvertisingIdUseCase, both
 * reached through providers that are stored at construction and only queried inside get(). Java
 * evaluates arguments left to right, so get() resolves the session use case first and the
 * advertising-id use case second. It then passes both to newInstance, which constructs a new
 * ComscoreManager.
 */
package com.velrilix.atresplayercore.sharedlite.comscore.manager;

import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase;
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComscoreManagerFactory implements Factory<ComscoreManager> {

    private final Provider<UserSessionUseCase> userSessionUseCaseProvider;

    private final Provider<AdvertisingIdUseCase> advertisingIdUseCaseProvider;

    public ComscoreManagerFactory(Provider<UserSessionUseCase> userSessionUseCaseProvider, Provider<AdvertisingIdUseCase> advertisingIdUseCaseProvider) {
        this.userSessionUseCaseProvider = userSessionUseCaseProvider;
        this.advertisingIdUseCaseProvider = advertisingIdUseCaseProvider;
    }

    public static ComscoreManagerFactory create(Provider<UserSessionUseCase> userSessionUseCaseProvider, Provider<AdvertisingIdUseCase> advertisingIdUseCaseProvider) {
        return new ComscoreManagerFactory(userSessionUseCaseProvider, advertisingIdUseCaseProvider);
    }

    public static ComscoreManager newInstance(UserSessionUseCase userSessionUseCase, AdvertisingIdUseCase advertisingIdUseCase) {
        return new ComscoreManager(userSessionUseCase, advertisingIdUseCase);
    }

    @Override
    public ComscoreManager get() {
        // If the session provider throws, the advertising-id provider is never asked and no
        // manager is built.
        return newInstance(this.userSessionUseCaseProvider.get(), this.advertisingIdUseCaseProvider.get());
    }
}
