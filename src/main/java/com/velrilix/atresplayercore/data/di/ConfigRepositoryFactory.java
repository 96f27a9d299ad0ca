package com.velrilix.atresplayercore.data.di;

import javax.inject.Provider;

import app.remote.WebService;
import retrofit2.Retrofit;
import gc.d_2;
import gc.g_2;

/**
 * Supplies the WebService that ServiceModule.provideWebService builds from the injected Retrofit.
 */
public final class ConfigRepositoryFactory
        implements d_2<WebService> {
    private final ServiceModule serviceModule;
    private final Provider<Retrofit> retrofitProvider;

    public ConfigRepositoryFactory(ServiceModule serviceModule, Provider<Retrofit> provider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = provider;
    }

    public static ConfigRepositoryFactory create(ServiceModule serviceModule, Provider<Retrofit> provider) {
        return new ConfigRepositoryFactory(serviceModule, provider);
    }

    public static WebService proxyProvideConfigRepository(ServiceModule serviceModule, Retrofit retrofit) {
        return g_2.e(
                serviceModule.provideWebService(retrofit));
    }

    /**
     * The Retrofit is obtained on every call, and this factory stores no WebService.
     */
    @Override // gc.d_2
    public WebService get() {
        return proxyProvideConfigRepository(this.serviceModule, retrofitProvider.get());
    }
}
