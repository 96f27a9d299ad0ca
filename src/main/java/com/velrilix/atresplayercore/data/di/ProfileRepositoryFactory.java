/*
 * Provides PropertyService by feeding the Retrofit from its provider into
 * ApiModule.providePropertiesService. The module and the provider are its only state. Each get
 * resolves the provider once, builds through the module and null-checks the result, throwing
 * NullPointerException rather than returning null.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.PropertyService;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the PropertyService that ApiModule.providePropertiesService builds from the
 * injected Retrofit.
 */
public final class ProfileRepositoryFactory
        implements Factory<PropertyService> {
    private final ApiModule serviceModule;
    private final Provider<Retrofit> retrofitProvider;

    public ProfileRepositoryFactory(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static ProfileRepositoryFactory create(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        return new ProfileRepositoryFactory(serviceModule, retrofitProvider);
    }

    /**
     * Static variant for callers holding both the module and a Retrofit; it skips the provider
     * entirely.
     */
    public static PropertyService proxyProvideProfileRepository(ApiModule serviceModule, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(
                serviceModule.providePropertiesService(retrofit));
    }

    @Override // dagger.internal.Factory
    public PropertyService get() {
        return proxyProvideProfileRepository(this.serviceModule, retrofitProvider.get());
    }
}
