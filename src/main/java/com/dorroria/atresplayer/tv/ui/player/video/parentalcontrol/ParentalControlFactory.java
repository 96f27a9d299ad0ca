/*
 * Builds ParentalPinViewModelImpl instances from a ParentalControlUseCase and an AppConfig. create
 * and the constructor only store the two providers. get resolves both and passes them to
 * newInstance, which calls the view model constructor, so each get yields a new view model.
 */
package com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.ParentalControlUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentalControlFactory implements Factory<ParentalPinViewModelImpl> {
    private final Provider<ParentalControlUseCase> useCaseProvider;
    private final Provider<AppConfig> metricsProvider;

    public ParentalControlFactory(Provider<ParentalControlUseCase> useCaseProvider, Provider<AppConfig> metricsProvider) {
        this.useCaseProvider = useCaseProvider;
        this.metricsProvider = metricsProvider;
    }

    public static ParentalControlFactory create(Provider<ParentalControlUseCase> useCaseProvider, Provider<AppConfig> metricsProvider) {
        return new ParentalControlFactory(useCaseProvider, metricsProvider);
    }

    public static ParentalPinViewModelImpl newInstance(ParentalControlUseCase useCase, AppConfig metrics) {
        return new ParentalPinViewModelImpl(useCase, metrics);
    }

    @Override
    public ParentalPinViewModelImpl get() {
        // The arguments keep the constructor order: the use case first, then the config.
        return newInstance(this.useCaseProvider.get(), this.metricsProvider.get());
    }
}
