/*
 * Feeds a Retrofit from the provider into ApiModule.provideCheckoutService through the static
 * provideCheckoutService, which callers can also use directly when they already hold a Retrofit.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.CheckoutService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies a CheckoutService built by ApiModule from a Retrofit. This class keeps no instance,
 * so each get() call runs the module method again.
 */
public final class CheckoutServiceFactory implements Factory<CheckoutService> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public CheckoutServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static CheckoutServiceFactory create(ApiModule module,
            Provider<Retrofit> retrofitProvider) {
        return new CheckoutServiceFactory(module, retrofitProvider);
    }

    /**
     * Dagger's checkNotNullFromProvides throws NullPointerException if the module returns null, so
     * a null never reaches the consumer.
     */
    public static CheckoutService provideCheckoutService(ApiModule module, Retrofit retrofit) {
        return Preconditions.<CheckoutService>checkNotNullFromProvides(module.provideCheckoutService(retrofit));
    }

    @Override
    public CheckoutService get() {
        // The provider is read inside get(), not in the constructor, so the Retrofit is resolved
        // only when a CheckoutService is requested.
        return provideCheckoutService(module, retrofitProvider.get());
    }
}
