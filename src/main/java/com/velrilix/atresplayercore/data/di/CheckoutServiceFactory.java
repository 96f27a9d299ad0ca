package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.CheckoutService;

import gc.d_2;
import gc.g_2;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies a CheckoutService built by ServiceModule from a Retrofit. This class keeps no instance,
 * so each get() call runs the module method again.
 */
public final class CheckoutServiceFactory implements d_2<CheckoutService> {
    private final ServiceModule module;

    private final Provider<Retrofit> retrofitProvider;

    public CheckoutServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static CheckoutServiceFactory create(ServiceModule module,
            Provider<Retrofit> retrofitProvider) {
        return new CheckoutServiceFactory(module, retrofitProvider);
    }

    /**
     * This static form lets callers that already hold a Retrofit skip the provider.
     */
    public static CheckoutService provideCheckoutService(ServiceModule module, Retrofit retrofit) {
        return g_2.<CheckoutService>e(module.provideCheckoutService(retrofit));
    }

    @Override
    public CheckoutService get() {
        return provideCheckoutService(module, retrofitProvider.get());
    }
}
