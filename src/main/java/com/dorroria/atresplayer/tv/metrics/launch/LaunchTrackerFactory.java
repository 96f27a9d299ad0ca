/*
 * Dagger factory that assembles an AppConfig from use cases for clearing user data, user session,
 * advertising id, subscription packages and profile, plus an Android Context, a network type
 * source and consent utilities. The constructor stores the providers, and create is a static
 * shorthand for the constructor. The get method resolves every provider and passes the values to
 * newInstance, which calls the AppConfig constructor positionally. Each get call therefore
 * produces a new AppConfig, while any sharing of the underlying dependencies is decided by their
 * providers.
 */
package com.dorroria.atresplayer.tv.metrics.launch;

import android.content.Context;

import com.dorroria.atresplayer.tv.util.NetworkTypeProvider;
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase;
import com.velrilix.atresplayercore.usecase.usecase.ClearUserDataUseCase2;
import com.velrilix.atresplayercore.usecase.usecase.ProfileUseCase2;
import com.velrilix.atresplayercore.usecase.usecase.SubscriptionPackagesUseCase;
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase;

import consent.AdobeConsentUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds AppConfig from eight providers. None is resolved until get, so building this
 * factory creates no dependencies.
 */
public final class LaunchTrackerFactory implements Factory<AppConfig> {
    /**
     * The eight provider fields are declared in the same order as the AppConfig constructor
     * parameters. Keeping that order lines up with the positional call in get and newInstance.
     */
    private final Provider<ClearUserDataUseCase2> clearUserDataUseCaseProvider;
    private final Provider<UserSessionUseCase> userSessionUseCaseProvider;
    private final Provider<AdvertisingIdUseCase> advertisingIdUseCaseProvider;
    private final Provider<SubscriptionPackagesUseCase> subscriptionPackagesUseCaseProvider;
    private final Provider<ProfileUseCase2> profileUseCaseProvider;
    private final Provider<Context> contextProvider;
    private final Provider<NetworkTypeProvider> networkTypeProviderProvider;
    private final Provider<AdobeConsentUtils> adobeConsentUtilsProvider;

    public LaunchTrackerFactory(Provider<ClearUserDataUseCase2> clearUserDataUseCaseProvider, Provider<UserSessionUseCase> userSessionUseCaseProvider, Provider<AdvertisingIdUseCase> advertisingIdUseCaseProvider, Provider<SubscriptionPackagesUseCase> subscriptionPackagesUseCaseProvider, Provider<ProfileUseCase2> profileUseCaseProvider, Provider<Context> contextProvider, Provider<NetworkTypeProvider> networkTypeProviderProvider, Provider<AdobeConsentUtils> adobeConsentUtilsProvider) {
        this.clearUserDataUseCaseProvider = clearUserDataUseCaseProvider;
        this.userSessionUseCaseProvider = userSessionUseCaseProvider;
        this.advertisingIdUseCaseProvider = advertisingIdUseCaseProvider;
        this.subscriptionPackagesUseCaseProvider = subscriptionPackagesUseCaseProvider;
        this.profileUseCaseProvider = profileUseCaseProvider;
        this.contextProvider = contextProvider;
        this.networkTypeProviderProvider = networkTypeProviderProvider;
        this.adobeConsentUtilsProvider = adobeConsentUtilsProvider;
    }

    /**
     * The numbered parameters map in order: provider is clear-user-data, provider1 is session,
     * provider2 is advertising id, provider3 is subscription packages, provider4 is profile,
     * provider5 is context, provider6 is network type and provider7 is consent utils. Passing them
     * out of order only compiles where two types coincide, and none do here.
     */
    public static LaunchTrackerFactory create(Provider<ClearUserDataUseCase2> provider, Provider<UserSessionUseCase> provider1, Provider<AdvertisingIdUseCase> provider2, Provider<SubscriptionPackagesUseCase> provider3, Provider<ProfileUseCase2> provider4, Provider<Context> provider5, Provider<NetworkTypeProvider> provider6, Provider<AdobeConsentUtils> provider7) {
        return new LaunchTrackerFactory(provider, provider1, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    /**
     * Static path for callers that already hold the dependencies. The argument order must match
     * the AppConfig constructor.
     */
    public static AppConfig newInstance(ClearUserDataUseCase2 clearUserDataUseCase, UserSessionUseCase userSessionUseCase, AdvertisingIdUseCase advertisingIdUseCase, SubscriptionPackagesUseCase subscriptionPackagesUseCase, ProfileUseCase2 profileUseCase, Context context, NetworkTypeProvider networkTypeProvider, AdobeConsentUtils adobeConsentUtils) {
        return new AppConfig(clearUserDataUseCase, userSessionUseCase, advertisingIdUseCase, subscriptionPackagesUseCase, profileUseCase, context, networkTypeProvider, adobeConsentUtils);
    }

    @Override
    public AppConfig get() {
        // Java evaluates these arguments left to right, so the clear-user-data provider is called
        // first and the consent utils provider last. If any provider throws, the call stops before
        // AppConfig is constructed, and the providers called earlier have already run.
        return newInstance(clearUserDataUseCaseProvider.get(), userSessionUseCaseProvider.get(), advertisingIdUseCaseProvider.get(), subscriptionPackagesUseCaseProvider.get(), profileUseCaseProvider.get(), contextProvider.get(), networkTypeProviderProvider.get(), adobeConsentUtilsProvider.get());
    }
}
