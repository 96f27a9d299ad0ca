package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.ContentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies a ContentService, which ServiceModule builds through providePlayerService. Keep that
 * pairing if either name changes.
 */
public final class ContentServiceFactory implements Factory<ContentService> {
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
        return Preconditions.<ContentService>checkNotNullFromProvides(module.providePlayerService(retrofit));
    }

    @Override
    public ContentService get() {
        // The Retrofit is resolved per call, and no instance is stored here.
        return provideContentService(module, retrofitProvider.get());
    }
}
