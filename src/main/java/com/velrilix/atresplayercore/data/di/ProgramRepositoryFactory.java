package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.SearchService;

import javax.inject.Provider;

import retrofit2.Retrofit;
import gc.d_2;
import gc.g_2;

/**
 * Supplies the SearchService that ServiceModule.provideSearchService builds from the injected
 * Retrofit.
 */
public final class ProgramRepositoryFactory
        implements d_2<SearchService> {
    private final ServiceModule serviceModule;
    private final Provider<Retrofit> retrofitProvider;

    public ProgramRepositoryFactory(ServiceModule serviceModule, Provider<Retrofit> provider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = provider;
    }

    public static ProgramRepositoryFactory create(ServiceModule serviceModule, Provider<Retrofit> provider) {
        return new ProgramRepositoryFactory(serviceModule, provider);
    }

    /**
     * The module's result passes through g_2.e before it is returned, as in the other service
     * factories here.
     */
    public static SearchService proxyProvideProgramRepository(ServiceModule serviceModule, Retrofit retrofit) {
        return g_2.e(
                serviceModule.provideSearchService(retrofit));
    }

    /**
     * The Retrofit is fetched from the provider on every call and never stored.
     */
    @Override // gc.d_2
    public SearchService get() {
        return proxyProvideProgramRepository(this.serviceModule, retrofitProvider.get());
    }
}
