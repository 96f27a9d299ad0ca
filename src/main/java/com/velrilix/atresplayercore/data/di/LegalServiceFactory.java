package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.LegalService;

import gc.d_2;
import gc.g_2;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies a LegalService built by ServiceModule. Nothing is stored, so each get() resolves the
 * Retrofit provider and calls the module again.
 */
public final class LegalServiceFactory implements d_2<LegalService> {
    private final ServiceModule module;

    private final Provider<Retrofit> retrofitProvider;

    public LegalServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static LegalServiceFactory create(ServiceModule module,
            Provider<Retrofit> retrofitProvider) {
        return new LegalServiceFactory(module, retrofitProvider);
    }

    /**
     * Static entry point for callers that already hold a Retrofit.
     */
    public static LegalService provideLegalService(ServiceModule module, Retrofit retrofit) {
        return g_2.<LegalService>e(module.provideLegalService(retrofit));
    }

    @Override
    public LegalService get() {
        return provideLegalService(module, retrofitProvider.get());
    }
}
