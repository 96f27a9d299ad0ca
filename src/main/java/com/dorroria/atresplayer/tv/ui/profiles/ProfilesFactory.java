/*
 * Produces ProfilesViewModel from an AppConfig, a UserSessionUseCase and a ProfileUseCase2. The
 * providers are held from construction. get resolves all three in that order, then newInstance
 * calls the view model constructor, giving a new view model per call. create and newInstance are
 * static entry points for callers that hold providers or ready values.
 */
package com.dorroria.atresplayer.tv.ui.profiles;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.ProfileUseCase2;
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilesFactory implements Factory<ProfilesViewModel> {
    private final Provider<AppConfig> metricsProvider;
    /**
     * Go by type: profileUseCaseProvider yields the UserSessionUseCase and profilesUseCaseProvider
     * yields the ProfileUseCase2.
     */
    private final Provider<UserSessionUseCase> profileUseCaseProvider;
    private final Provider<ProfileUseCase2> profilesUseCaseProvider;

    public ProfilesFactory(Provider<AppConfig> metricsProvider, Provider<UserSessionUseCase> profileUseCaseProvider, Provider<ProfileUseCase2> profilesUseCaseProvider) {
        this.metricsProvider = metricsProvider;
        this.profileUseCaseProvider = profileUseCaseProvider;
        this.profilesUseCaseProvider = profilesUseCaseProvider;
    }

    public static ProfilesFactory create(Provider<AppConfig> metricsProvider, Provider<UserSessionUseCase> profileUseCaseProvider, Provider<ProfileUseCase2> profilesUseCaseProvider) {
        return new ProfilesFactory(metricsProvider, profileUseCaseProvider, profilesUseCaseProvider);
    }

    public static ProfilesViewModel newInstance(AppConfig metrics, UserSessionUseCase profileUseCase, ProfileUseCase2 profilesUseCase) {
        return new ProfilesViewModel(metrics, profileUseCase, profilesUseCase);
    }

    @Override
    public ProfilesViewModel get() {
        // The argument order matches the ProfilesViewModel constructor: config, then session use
        // case, then profile use case.
        return newInstance(this.metricsProvider.get(), this.profileUseCaseProvider.get(), this.profilesUseCaseProvider.get());
    }
}
