/*
 * Each get() reads a Retrofit from the provider and passes it to the static
 * providePurchasesService, which calls ApiModule and rejects a null result. The factory holds no
 * service, so every call repeats both steps.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.PurchasesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies a PurchasesService, which ApiModule builds through providePackagesService. A rename
 * on either side must keep this pairing.
 */
public final class PurchasesServiceFactory implements Factory<PurchasesService> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public PurchasesServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static PurchasesServiceFactory create(ApiModule module,
            Provider<Retrofit> retrofitProvider) {
        return new PurchasesServiceFactory(module, retrofitProvider);
    }

    /**
     * Callable directly with an already built Retrofit; a null from the module raises
     * NullPointerException instead of reaching the consumer.
     */
    public static PurchasesService providePurchasesService(ApiModule module, Retrofit retrofit) {
        return Preconditions.<PurchasesService>checkNotNullFromProvides(module.providePackagesService(retrofit));
    }

    @Override
    public PurchasesService get() {
        // An exception from the provider or the module leaves get() unchanged.
        return providePurchasesService(module, retrofitProvider.get());
    }
}
