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

    public LiveRepositoryFactory(ApiModule serviceModule, Provider<Retrofit> provider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = provider;
    }

    public static LiveRepositoryFactory create(ApiModule serviceModule, Provider<Retrofit> provider) {
        return new LiveRepositoryFactory(serviceModule, provider);
    }

    public static CheckoutOffersApi proxyProvideLiveRepository(ApiModule serviceModule, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(
                serviceModule.provideAvailableOffersService(retrofit));
    }

    /**
     * The Retrofit is fetched per call, so the service wraps whichever Retrofit the provider
     * currently yields.
     */
    @Override // dagger.internal.Factory
    public CheckoutOffersApi get() {
        return proxyProvideLiveRepository(this.serviceModule, retrofitProvider.get());
    }
}
