/*
 * Turns the injected Retrofit into a WebService through ApiModule.provideWebService. The Retrofit
 * provider is read only inside get, once per call, so the factory can be built before the network
 * graph is ready. The module result is null-checked on the way out.
 */
package com.velrilix.atresplayercore.data.di;

import javax.inject.Provider;

import app.remote.WebService;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the WebService that ApiModule.provideWebService builds from the injected Retrofit.
 */
public final class ConfigRepositoryFactory
        implements Factory<WebService> {
    private final ApiModule serviceModule;
    private final Provider<Retrofit> retrofitProvider;

    public ConfigRepositoryFactory(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static ConfigRepositoryFactory create(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        return new ConfigRepositoryFactory(serviceModule, retrofitProvider);
    }

    /**
     * Throws NullPointerException, with Dagger's message for a null provides result, if
     * provideWebService returns null.
     */
    public static WebService proxyProvideConfigRepository(ApiModule serviceModule, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(
                serviceModule.provideWebService(retrofit));
    }

    @Override // dagger.internal.Factory
    public WebService get() {
        return proxyProvideConfigRepository(this.serviceModule, retrofitProvider.get());
    }
}
