package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.PageMarketingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies a PageMarketingService built by ApiModule from the provided Retrofit. No instance
 * is kept, so each get() repeats both the provider lookup and the module call.
 */
public final class PageMarketingServiceFactory implements Factory<PageMarketingService> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public PageMarketingServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static PageMarketingServiceFactory create(ApiModule module,
            Provider<Retrofit> retrofitProvider) {
        return new PageMarketingServiceFactory(module, retrofitProvider);
    }

    public static PageMarketingService providePageMarketingService(ApiModule module, Retrofit retrofit) {
        return Preconditions.<PageMarketingService>checkNotNullFromProvides(module.providePageMarketingService(retrofit));
    }

    @Override
    public PageMarketingService get() {
        return providePageMarketingService(module, retrofitProvider.get());
    }
}
