/*
 * Reads the Retrofit from its provider when get runs and passes it to
 * ApiModule.provideTimeService, returning the TimeApi after Dagger's null check. The factory keeps
 * no cached instance, so each get builds through the module again.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.TimeApi;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the TimeApi that ApiModule.provideTimeService builds from the injected Retrofit.
 */
public final class SearchRepositoryFactory
        implements Factory<TimeApi> {
    private final ApiModule serviceModule;
    private final Provider<Retrofit> retrofitProvider;

    public SearchRepositoryFactory(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static SearchRepositoryFactory create(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        return new SearchRepositoryFactory(serviceModule, retrofitProvider);
    }

    /**
     * Static entry that takes a ready Retrofit. It throws NullPointerException if the module
     * returns null.
     */
    public static TimeApi proxyProvideSearchRepository(ApiModule serviceModule, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(
                serviceModule.provideTimeService(retrofit));
    }

    @Override // dagger.internal.Factory
    public TimeApi get() {
        return proxyProvideSearchRepository(this.serviceModule, retrofitProvider.get());
    }
}
