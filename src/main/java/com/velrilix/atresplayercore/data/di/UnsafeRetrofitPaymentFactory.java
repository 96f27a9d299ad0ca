/*
 * Supplies a Retrofit for Dagger through NetworkModule.provideUnsafeRetrofitPayment, handing it
 * whichever OkHttpClient the provider yields on each get().
 */
package com.velrilix.atresplayercore.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class UnsafeRetrofitPaymentFactory implements Factory<Retrofit> {
    private final NetworkModule module;

    /**
     * Its type matches what both client factories in this package supply, so the binding, not the
     * type, decides which client this Retrofit uses.
     */
    private final Provider<OkHttpClient> okHttpClientProvider;

    public UnsafeRetrofitPaymentFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static UnsafeRetrofitPaymentFactory create(NetworkModule module,
            Provider<OkHttpClient> okHttpClientProvider) {
        return new UnsafeRetrofitPaymentFactory(module, okHttpClientProvider);
    }

    /**
     * Rejects a null module result with NullPointerException.
     */
    public static Retrofit provideUnsafeRetrofitPayment(NetworkModule module, OkHttpClient okHttpClient) {
        return Preconditions.<Retrofit>checkNotNullFromProvides(module.provideUnsafeRetrofitPayment(okHttpClient));
    }

    @Override
    public Retrofit get() {
        return provideUnsafeRetrofitPayment(module, okHttpClientProvider.get());
    }
}
