package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.UserAlertsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;
import gc.d_2;
import gc.g_2;

/**
 * Supplies the UserAlertsApi that ServiceModule.provideUserAlertService builds from the injected
 * Retrofit.
 */
public final class SubscriptionRepositoryFactory
        implements d_2<UserAlertsApi> {
    private final ServiceModule serviceModule;
    private final Provider<Retrofit> retrofitProvider;

    public SubscriptionRepositoryFactory(ServiceModule serviceModule, Provider<Retrofit> provider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = provider;
    }

    public static SubscriptionRepositoryFactory create(ServiceModule serviceModule, Provider<Retrofit> provider) {
        return new SubscriptionRepositoryFactory(serviceModule, provider);
    }

    public static UserAlertsApi proxyProvideSubscriptionRepository(ServiceModule serviceModule, Retrofit retrofit) {
        return g_2.e(
                serviceModule.provideUserAlertService(retrofit));
    }

    /**
     * The Retrofit is resolved on each call, so the one used follows whatever binding the provider
     * carries.
     */
    @Override // gc.d_2
    public UserAlertsApi get() {
        return proxyProvideSubscriptionRepository(this.serviceModule, retrofitProvider.get());
    }
}
