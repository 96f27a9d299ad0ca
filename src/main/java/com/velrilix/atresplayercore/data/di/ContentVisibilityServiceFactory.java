/*
 * Passes a Retrofit through ApiModule.provideContentVisibilityService for Dagger. get() resolves
 * the provider and delegates to the static method named like the module's, which throws
 * NullPointerException if the module returns null.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.ContentVisibilityService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies a ContentVisibilityService from ApiModule using whatever Retrofit the provider
 * yields. This class holds no instance between calls.
 */
public final class ContentVisibilityServiceFactory implements Factory<ContentVisibilityService> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    /**
     * The provider is kept, not its value, so a Retrofit is looked up only when get() runs, and
     * again on each call.
     */
    public ContentVisibilityServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ContentVisibilityServiceFactory create(ApiModule module,
            Provider<Retrofit> retrofitProvider) {
        return new ContentVisibilityServiceFactory(module, retrofitProvider);
    }

    public static ContentVisibilityService provideContentVisibilityService(ApiModule module, Retrofit retrofit) {
        return Preconditions.<ContentVisibilityService>checkNotNullFromProvides(module.provideContentVisibilityService(retrofit));
    }

    @Override
    public ContentVisibilityService get() {
        // The provider's own scoping decides whether successive calls share one Retrofit.
        return provideContentVisibilityService(module, retrofitProvider.get());
    }
}
