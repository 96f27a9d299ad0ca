/*
 * Yields the ProfilesApi that ApiModule.provideProfileService builds from a Retrofit fetched at
 * get time. Construction only stores the module and the provider, so no network object is created
 * until get runs. A null module result becomes a NullPointerException instead of a null
 * dependency.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.ProfilesApi;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the ProfilesApi that ApiModule.provideProfileService builds from the injected
 * Retrofit.
 */
public final class ContentRepositoryFactory
        implements Factory<ProfilesApi> {
    private final ApiModule serviceModule;
    private final Provider<Retrofit> retrofitProvider;

    public ContentRepositoryFactory(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static ContentRepositoryFactory create(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        return new ContentRepositoryFactory(serviceModule, retrofitProvider);
    }

    /**
     * Can be called without a factory instance, for example when the caller already holds the
     * Retrofit.
     */
    public static ProfilesApi proxyProvideContentRepository(ApiModule serviceModule, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(
                serviceModule.provideProfileService(retrofit));
    }

    @Override // dagger.internal.Factory
    public ProfilesApi get() {
        return proxyProvideContentRepository(this.serviceModule, retrofitProvider.get());
    }
}
