package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.ContentService;

import gc.d_2;
import gc.g_2;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies a ContentService, which ServiceModule builds through providePlayerService. Keep that
 * pairing if either name changes.
 */
public final class ContentServiceFactory implements d_2<ContentService> {
    private final ServiceModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ContentServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ContentServiceFactory create(ServiceModule module,
            Provider<Retrofit> retrofitProvider) {
        return new ContentServiceFactory(module, retrofitProvider);
    }

    public static ContentService provideContentService(ServiceModule module, Retrofit retrofit) {
        return g_2.<ContentService>e(module.providePlayerService(retrofit));
    }

    @Override
    public ContentService get() {
        // The Retrofit is resolved per call, and no instance is stored here.
        return provideContentService(module, retrofitProvider.get());
    }
}
