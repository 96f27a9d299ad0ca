/*
 * Connects the injected Retrofit to ApiModule.provideAvailableOffersService and returns the
 * CheckoutOffersApi it creates. The factory holds no state besides the module and the provider,
 * and it reads the provider once per get. The module result passes through Dagger's null check,
 * which throws NullPointerException on null.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.CheckoutOffersApi;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the CheckoutOffersApi that ApiModule.provideAvailableOffersService builds from the
 * injected Retrofit.
 */
public final class LiveRepositoryFactory
        implements Factory<CheckoutOffersApi> {
    private final ApiModule serviceModule;
    private final Provider<Retrofit> retrofitProvider;

    public LiveRepositoryFactory(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static LiveRepositoryFactory create(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        return new LiveRepositoryFactory(serviceModule, retrofitProvider);
    }

    /**
     * Static form for when the Retrofit is already at hand; it touches no provider.
     */
    public static CheckoutOffersApi proxyProvideLiveRepository(ApiModule serviceModule, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(
                serviceModule.provideAvailableOffersService(retrofit));
    }

    @Override // dagger.internal.Factory
    public CheckoutOffersApi get() {
        return proxyProvideLiveRepository(this.serviceModule, retrofitProvider.get());
    }
}
