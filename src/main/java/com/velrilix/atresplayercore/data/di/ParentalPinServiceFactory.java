package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.ParentalPinService;

import gc.d_2;
import gc.g_2;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies a ParentalPinService, which ServiceModule builds through
 * provideProfileParentalControlService. Keep that pairing when renaming either side.
 */
public final class ParentalPinServiceFactory implements d_2<ParentalPinService> {
    private final ServiceModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ParentalPinServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ParentalPinServiceFactory create(ServiceModule module,
            Provider<Retrofit> retrofitProvider) {
        return new ParentalPinServiceFactory(module, retrofitProvider);
    }

    public static ParentalPinService provideParentalPinService(ServiceModule module, Retrofit retrofit) {
        return g_2.<ParentalPinService>e(module.provideProfileParentalControlService(retrofit));
    }

    @Override
    public ParentalPinService get() {
        // Every get() does a new provider lookup and a new module call.
        return provideParentalPinService(module, retrofitProvider.get());
    }
}
