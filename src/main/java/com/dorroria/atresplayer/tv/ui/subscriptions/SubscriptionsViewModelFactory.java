/*
 * Creates SubscriptionViewModel objects for Dagger. Three providers, for an AppConfig, a
 * UserSessionUseCase and a ChannelUseCase, are stored by the constructor or create and resolved by
 * get(). newInstance then passes the three values to the SubscriptionViewModel constructor in that
 * order.
 */
package com.dorroria.atresplayer.tv.ui.subscriptions;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase;
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionsViewModelFactory implements Factory<SubscriptionViewModel>{

    /**
     * Stores the providers without resolving them.
     */
    public SubscriptionsViewModelFactory(Provider<AppConfig> launchMetricsProvider2, Provider<UserSessionUseCase> useCaseProvider2, Provider<ChannelUseCase> secondUseCaseProvider2) {
        this.launchMetricsProvider = launchMetricsProvider2;
        this.useCaseProvider = useCaseProvider2;
        this.secondUseCaseProvider = secondUseCaseProvider2;
    }

    private final Provider<AppConfig> launchMetricsProvider;
    private final Provider<UserSessionUseCase> useCaseProvider;
    private final Provider<ChannelUseCase> secondUseCaseProvider;

    /**
     * Every call resolves all three providers and returns a new view model; the factory itself
     * keeps no instance.
     */
    @Override
    public SubscriptionViewModel get() {
        return SubscriptionsViewModelFactory.newInstance(this.launchMetricsProvider.get(), this.useCaseProvider.get(), this.secondUseCaseProvider.get());
    }

    public static SubscriptionsViewModelFactory create(Provider<AppConfig> launchMetricsProvider2, Provider<UserSessionUseCase> useCaseProvider2, Provider<ChannelUseCase> secondUseCaseProvider2) {
        return new SubscriptionsViewModelFactory(launchMetricsProvider2, useCaseProvider2, secondUseCaseProvider2);
    }

    /**
     * Builds the view model from values the caller already holds and skips provider resolution.
     */
    public static SubscriptionViewModel newInstance(AppConfig launchMetricsTracker, UserSessionUseCase useCase, ChannelUseCase secondUseCase) {
        return new SubscriptionViewModel(launchMetricsTracker, useCase, secondUseCase);
    }
}
