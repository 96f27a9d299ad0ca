/*
 * Builds ChoiceViewModel2 objects for Dagger. The constructor only stores three providers, and
 * each get() then draws one TvDeviceUseCase, one AppConfig and one MobileServices2 from them and
 * hands them to the view model's constructor. Because the values are fetched at get() time and not
 * when the factory is built, the factory can exist before its dependencies are ready. Every get()
 * returns a new view model.
 */
package com.dorroria.atresplayer.tv.ui.choice;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.TvDeviceUseCase;

import services.hms.MobileServices2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChoiceViewModelFactory implements Factory<ChoiceViewModel2> {
    private final Provider<TvDeviceUseCase> tvDeviceUseCaseProvider;

    private final Provider<AppConfig> launchMetricsTrackerProvider;

    private final Provider<MobileServices2> mobileServicesProvider;

    public ChoiceViewModelFactory(Provider<TvDeviceUseCase> tvDeviceUseCaseProvider,
                                  Provider<AppConfig> launchMetricsTrackerProvider,
                                  Provider<MobileServices2> mobileServicesProvider) {
        this.tvDeviceUseCaseProvider = tvDeviceUseCaseProvider;
        this.launchMetricsTrackerProvider = launchMetricsTrackerProvider;
        this.mobileServicesProvider = mobileServicesProvider;
    }

    @Override
    public ChoiceViewModel2 get() {
        // Providers are read in constructor-argument order; whether the three objects are shared
        // across view models depends on each provider's scoping.
        return newInstance(tvDeviceUseCaseProvider.get(), launchMetricsTrackerProvider.get(), mobileServicesProvider.get());
    }

    public static ChoiceViewModelFactory create(Provider<TvDeviceUseCase> tvDeviceUseCaseProvider,
                                                Provider<AppConfig> launchMetricsTrackerProvider,
                                                Provider<MobileServices2> mobileServicesProvider) {
        // Unlike the shared card factories, each call makes a new factory wrapping the given
        // providers.
        return new ChoiceViewModelFactory(tvDeviceUseCaseProvider, launchMetricsTrackerProvider, mobileServicesProvider);
    }

    /**
     * Lets a caller that already holds the three values build the view model directly, skipping
     * the providers.
     */
    public static ChoiceViewModel2 newInstance(TvDeviceUseCase tvDeviceUseCase, AppConfig launchMetricsTracker, MobileServices2 mobileServices) {
        return new ChoiceViewModel2(tvDeviceUseCase, launchMetricsTracker, mobileServices);
    }
}
