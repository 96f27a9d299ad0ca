/*
 * Each get() takes a Retrofit from the provider and passes it through the static provideAuthApi.
 * No AuthApi is cached here, so the provider decides whether the Retrofit is shared.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.AuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies an AuthApi, which ApiModule builds through provideLoginService. Keep that pairing
 * if either name changes.
 */
public final class AuthApiFactory implements Factory<AuthApi> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public AuthApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static AuthApiFactory create(ApiModule module,
            Provider<Retrofit> retrofitProvider) {
        return new AuthApiFactory(module, retrofitProvider);
    }

    /**
     * Usable without a provider when a Retrofit is already built; a null from the module method
     * throws NullPointerException.
     */
    public static AuthApi provideAuthApi(ApiModule module, Retrofit retrofit) {
        return Preconditions.<AuthApi>checkNotNullFromProvides(module.provideLoginService(retrofit));
    }

    @Override
    public AuthApi get() {
        return provideAuthApi(module, retrofitProvider.get());
    }
}
