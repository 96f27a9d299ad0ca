package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.NotificationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies a NotificationService built by ApiModule from a Retrofit. No instance is held here,
 * so each get() resolves the provider and calls the module anew.
 */
public final class NotificationServiceFactory implements Factory<NotificationService> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public NotificationServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static NotificationServiceFactory create(ApiModule module,
            Provider<Retrofit> retrofitProvider) {
        return new NotificationServiceFactory(module, retrofitProvider);
    }

    public static NotificationService provideNotificationService(ApiModule module, Retrofit retrofit) {
        return Preconditions.<NotificationService>checkNotNullFromProvides(module.provideNotificationService(retrofit));
    }

    @Override
    public NotificationService get() {
        return provideNotificationService(module, retrofitProvider.get());
    }
}
