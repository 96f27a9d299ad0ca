/*
 * Supplies a Retrofit for Dagger from NetworkModule.provideUnsafeRetrofitAccount. get() takes an
 * OkHttpClient from its provider and passes it through the static method of the same name, which
 * rejects a null result.
 */
package com.velrilix.atresplayercore.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class UnsafeRetrofitAccountFactory implements Factory<Retrofit> {
    private final NetworkModule module;

    /**
     * Which OkHttpClient arrives depends on the binding wired to this provider; the type alone
     * does not tell apart the clients built in this package.
     */
    private final Provider<OkHttpClient> okHttpClientProvider;

    public UnsafeRetrofitAccountFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static UnsafeRetrofitAccountFactory create(NetworkModule module,
            Provider<OkHttpClient> okHttpClientProvider) {
        return new UnsafeRetrofitAccountFactory(module, okHttpClientProvider);
    }

    public static Retrofit provideUnsafeRetrofitAccount(NetworkModule module, OkHttpClient okHttpClient) {
        return Preconditions.<Retrofit>checkNotNullFromProvides(module.provideUnsafeRetrofitAccount(okHttpClient));
    }

    @Override
    public Retrofit get() {
        return provideUnsafeRetrofitAccount(module, okHttpClientProvider.get());
    }
}
