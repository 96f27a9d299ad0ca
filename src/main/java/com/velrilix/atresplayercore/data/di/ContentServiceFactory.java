/*
 * get() reads a Retrofit from the provider and passes it to the static provideContentService,
 * which calls the module and rejects a null result. No ContentService is cached, so every get()
 * does both again.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.ContentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies a ContentService, which ApiModule builds through providePlayerService. Keep that
 * pairing if either name changes.
 */
public final class ContentServiceFactory implements Factory<ContentService> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    /**
     * Both arguments are stored as given; the Retrofit provider is not read until get() runs.
     */
    public ContentServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ContentServiceFactory create(ApiModule module,
            Provider<Retrofit> retrofitProvider) {
        return new ContentServiceFactory(module, retrofitProvider);
    }

    /**
     * Can be called directly with a ready Retrofit, skipping the provider.
     */
    public static ContentService provideContentService(ApiModule module, Retrofit retrofit) {
        return Preconditions.<ContentService>checkNotNullFromProvides(module.providePlayerService(retrofit));
    }

    @Override
    public ContentService get() {
        return provideContentService(module, retrofitProvider.get());
    }
}
