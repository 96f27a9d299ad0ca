/*
 * get() passes a Retrofit from the provider to the static provideWatchingApi, which calls
 * ApiModule and throws NullPointerException if it returns null; this class stores no WatchingApi.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.WatchingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies a WatchingApi, which ApiModule builds through provideMyAtresplayerService. The
 * Retrofit is resolved anew on every get().
 */
public final class WatchingApiFactory implements Factory<WatchingApi> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    /**
     * Stores the provider, not its value, so no Retrofit is obtained until get() runs.
     */
    public WatchingApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static WatchingApiFactory create(ApiModule module,
            Provider<Retrofit> retrofitProvider) {
        return new WatchingApiFactory(module, retrofitProvider);
    }

    /**
     * Callable directly with a Retrofit already built, skipping the factory instance and its
     * provider.
     */
    public static WatchingApi provideWatchingApi(ApiModule module, Retrofit retrofit) {
        return Preconditions.<WatchingApi>checkNotNullFromProvides(module.provideMyAtresplayerService(retrofit));
    }

    @Override
    public WatchingApi get() {
        return provideWatchingApi(module, retrofitProvider.get());
    }
}
