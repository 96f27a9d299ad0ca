/*
 * get() resolves a Retrofit from the provider and passes it to the static
 * provideParentalPinService, which runs the module method and throws NullPointerException if that
 * returns null. No service is cached, so each get() repeats the lookup and the module call.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.ParentalPinService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies a ParentalPinService, which ApiModule builds through
 * provideProfileParentalControlService. Keep that pairing when renaming either side.
 */
public final class ParentalPinServiceFactory implements Factory<ParentalPinService> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    /**
     * Arguments are stored as given; neither is checked for null here.
     */
    public ParentalPinServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ParentalPinServiceFactory create(ApiModule module,
            Provider<Retrofit> retrofitProvider) {
        return new ParentalPinServiceFactory(module, retrofitProvider);
    }

    /**
     * Callers holding a Retrofit can skip the factory instance and call this directly.
     */
    public static ParentalPinService provideParentalPinService(ApiModule module, Retrofit retrofit) {
        return Preconditions.<ParentalPinService>checkNotNullFromProvides(module.provideProfileParentalControlService(retrofit));
    }

    @Override
    public ParentalPinService get() {
        return provideParentalPinService(module, retrofitProvider.get());
    }
}
