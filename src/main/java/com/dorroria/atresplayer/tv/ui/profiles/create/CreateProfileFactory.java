/*
 * Builds CreateProfileViewModel from a ProfileUseCase2, a LoginUseCase and an AppConfig. The
 * factory stores one provider per dependency. get resolves them in that order and forwards them to
 * newInstance, which calls the constructor, so each get returns a new view model.
 * ProfilesViewModel's factory also takes ProfileUseCase2 and AppConfig providers, so the scope of
 * those bindings decides whether the two view models share instances.
 */
package com.dorroria.atresplayer.tv.ui.profiles.create;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.LoginUseCase;
import com.velrilix.atresplayercore.usecase.usecase.ProfileUseCase2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateProfileFactory implements Factory<CreateProfileViewModel> {
    private final Provider<ProfileUseCase2> profilesUseCaseProvider;
    /**
     * createUseCaseProvider supplies a LoginUseCase; go by its type, not its name.
     */
    private final Provider<LoginUseCase> createUseCaseProvider;
    private final Provider<AppConfig> metricsProvider;

    public CreateProfileFactory(Provider<ProfileUseCase2> profilesUseCaseProvider, Provider<LoginUseCase> createUseCaseProvider, Provider<AppConfig> metricsProvider) {
        this.profilesUseCaseProvider = profilesUseCaseProvider;
        this.createUseCaseProvider = createUseCaseProvider;
        this.metricsProvider = metricsProvider;
    }

    public static CreateProfileFactory create(Provider<ProfileUseCase2> profilesUseCaseProvider, Provider<LoginUseCase> createUseCaseProvider, Provider<AppConfig> metricsProvider) {
        return new CreateProfileFactory(profilesUseCaseProvider, createUseCaseProvider, metricsProvider);
    }

    public static CreateProfileViewModel newInstance(ProfileUseCase2 profilesUseCase, LoginUseCase createUseCase, AppConfig metrics) {
        return new CreateProfileViewModel(profilesUseCase, createUseCase, metrics);
    }

    @Override
    public CreateProfileViewModel get() {
        // The order is profile use case, login use case, config, the same order newInstance
        // expects.
        return newInstance(this.profilesUseCaseProvider.get(), this.createUseCaseProvider.get(), this.metricsProvider.get());
    }
}
