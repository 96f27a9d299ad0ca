package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.PaymentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies a PaymentService built by ApiModule from a Retrofit. This class stores no instance,
 * so each get() resolves the provider and calls the module again.
 */
public final class PaymentServiceFactory implements Factory<PaymentService> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public PaymentServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static PaymentServiceFactory create(ApiModule module,
            Provider<Retrofit> retrofitProvider) {
        return new PaymentServiceFactory(module, retrofitProvider);
    }

    public static PaymentService providePaymentService(ApiModule module, Retrofit retrofit) {
        return Preconditions.<PaymentService>checkNotNullFromProvides(module.providePaymentService(retrofit));
    }

    @Override
    public PaymentService get() {
        return providePaymentService(module, retrofitProvider.get());
    }
}
