/*
 * Supplies a MarketingService for Dagger by passing a Retrofit from the provider to ApiModule.
 * Each get() reads the provider and calls the module again, keeping nothing.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.MarketingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class MarketingServiceFactory implements Factory<MarketingService> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public MarketingServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static MarketingServiceFactory create(ApiModule module,
            Provider<Retrofit> retrofitProvider) {
        return new MarketingServiceFactory(module, retrofitProvider);
    }

    /**
     * The module method called is provideConfigurationService, not one named for marketing, so
     * renaming either must keep this pairing. A null from it throws NullPointerException.
     */
    public static MarketingService provideMarketingService(ApiModule module, Retrofit retrofit) {
        return Preconditions.<MarketingService>checkNotNullFromProvides(module.provideConfigurationService(retrofit));
    }

    @Override
    public MarketingService get() {
        return provideMarketingService(module, retrofitProvider.get());
    }
}
