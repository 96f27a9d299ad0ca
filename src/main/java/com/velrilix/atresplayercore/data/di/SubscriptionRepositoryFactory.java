/*
 * Produces a UserAlertsApi by calling ApiModule.provideUserAlertService on a Retrofit taken from
 * the provider inside get. The stored module and provider are never replaced. Each get repeats the
 * provider read, the module call and the null check, which throws NullPointerException on a null
 * result.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.UserAlertsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the UserAlertsApi that ApiModule.provideUserAlertService builds from the injected
 * Retrofit.
 */
public final class SubscriptionRepositoryFactory
        implements Factory<UserAlertsApi> {
    private final ApiModule serviceModule;
    private final Provider<Retrofit> retrofitProvider;

    public SubscriptionRepositoryFactory(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static SubscriptionRepositoryFactory create(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        return new SubscriptionRepositoryFactory(serviceModule, retrofitProvider);
    }

    /**
     * Does the same steps as get, except for the provider read.
     */
    public static UserAlertsApi proxyProvideSubscriptionRepository(ApiModule serviceModule, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(
                serviceModule.provideUserAlertService(retrofit));
    }

    @Override // dagger.internal.Factory
    public UserAlertsApi get() {
        return proxyProvideSubscriptionRepository(this.serviceModule, retrofitProvider.get());
    }
}
