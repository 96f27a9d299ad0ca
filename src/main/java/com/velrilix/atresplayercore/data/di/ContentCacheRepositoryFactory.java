/*
 * Obtains a DataRepository by handing the Retrofit from the injected provider to
 * ApiModule.provideAccountApiService. The module method decides what object comes back. This
 * factory only orders the calls: it reads the provider, calls the module, then checks for null,
 * and each get repeats all three steps.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.DataRepository;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the DataRepository that ApiModule.provideAccountApiService builds from the injected
 * Retrofit.
 */
public final class ContentCacheRepositoryFactory
        implements Factory<DataRepository> {
    private final ApiModule serviceModule;
    private final Provider<Retrofit> retrofitProvider;

    public ContentCacheRepositoryFactory(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static ContentCacheRepositoryFactory create(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        return new ContentCacheRepositoryFactory(serviceModule, retrofitProvider);
    }

    /**
     * Does the same work as get, but takes the Retrofit directly. A null from the module raises
     * NullPointerException.
     */
    public static DataRepository proxyProvideContentCacheRepository(ApiModule serviceModule, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(
                serviceModule.provideAccountApiService(retrofit));
    }

    @Override // dagger.internal.Factory
    public DataRepository get() {
        return proxyProvideContentCacheRepository(this.serviceModule, retrofitProvider.get());
    }
}
