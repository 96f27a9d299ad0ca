package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.SearchService;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the SearchService that ApiModule.provideSearchService builds from the injected
 * Retrofit.
 */
public final class ProgramRepositoryFactory
        implements Factory<SearchService> {
    private final ApiModule serviceModule;
    private final Provider<Retrofit> retrofitProvider;

    public ProgramRepositoryFactory(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static ProgramRepositoryFactory create(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        return new ProgramRepositoryFactory(serviceModule, retrofitProvider);
    }

    /**
     * The module's result passes through Preconditions.checkNotNullFromProvides before it is returned, as in the other service
     * factories here.
     */
    public static SearchService proxyProvideProgramRepository(ApiModule serviceModule, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(
                serviceModule.provideSearchService(retrofit));
    }

    /**
     * The Retrofit is fetched from the provider on every call and never stored.
     */
    @Override // dagger.internal.Factory
    public SearchService get() {
        return proxyProvideProgramRepository(this.serviceModule, retrofitProvider.get());
    }
}
