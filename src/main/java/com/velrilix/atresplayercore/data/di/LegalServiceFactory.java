/*
 * Bridges Dagger to ApiModule.provideLegalService: the static create builds the factory, get()
 * resolves a Retrofit and hands it to provideLegalService, and that static method checks that the
 * module did not return null.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.LegalService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies a LegalService built by ApiModule. Nothing is stored, so each get() resolves the
 * Retrofit provider and calls the module again.
 */
public final class LegalServiceFactory implements Factory<LegalService> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public LegalServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static LegalServiceFactory create(ApiModule module,
            Provider<Retrofit> retrofitProvider) {
        return new LegalServiceFactory(module, retrofitProvider);
    }

    /**
     * Usable without a provider when a Retrofit is already built; a null from the module raises
     * NullPointerException here.
     */
    public static LegalService provideLegalService(ApiModule module, Retrofit retrofit) {
        return Preconditions.<LegalService>checkNotNullFromProvides(module.provideLegalService(retrofit));
    }

    @Override
    public LegalService get() {
        // A failure inside the Retrofit provider propagates out of get() unchanged.
        return provideLegalService(module, retrofitProvider.get());
    }
}
