package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.ProgressService;

import javax.inject.Provider;

import retrofit2.Retrofit;
import gc.d_2;
import gc.g_2;

/**
 * Supplies the ProgressService that ServiceModule.provideUserService builds from the injected
 * Retrofit.
 */
public final class UserRepositoryFactory
        implements d_2<ProgressService> {
    private final ServiceModule serviceModule;
    private final Provider<Retrofit> retrofitProvider;

    public UserRepositoryFactory(ServiceModule serviceModule, Provider<Retrofit> provider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = provider;
    }

    public static UserRepositoryFactory create(ServiceModule serviceModule, Provider<Retrofit> provider) {
        return new UserRepositoryFactory(serviceModule, provider);
    }

    public static ProgressService proxyProvideUserRepository(ServiceModule serviceModule, Retrofit retrofit) {
        return g_2.e(
                serviceModule.provideUserService(retrofit));
    }

    /**
     * The Retrofit is obtained from the provider on each call, and this factory caches nothing.
     */
    @Override // gc.d_2
    public ProgressService get() {
        return proxyProvideUserRepository(this.serviceModule, retrofitProvider.get());
    }
}
