/*
 * Dagger factory that yields a Boolean by passing a TvDeviceUseCase to AppModule2.provideIsAmazon.
 * The get method resolves the use case provider on every call, and this class caches nothing.
 */
package com.dorroria.atresplayer.tv.di;

import com.velrilix.atresplayercore.usecase.usecase.TvDeviceUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseBooleanFactory implements Factory<Boolean> {

    private final AppModule2 component;
    private final Provider<TvDeviceUseCase> useCaseProvider;

    public UseCaseBooleanFactory(AppModule2 component, Provider<TvDeviceUseCase> useCaseProvider) {
        this.component = component;
        this.useCaseProvider = useCaseProvider;
    }

    public static UseCaseBooleanFactory create(AppModule2 component, Provider<TvDeviceUseCase> useCaseProvider) {
        return new UseCaseBooleanFactory(component, useCaseProvider);
    }

    /**
     * Static entry point for callers that already hold the use case. It returns whatever
     * provideIsAmazon returns, and get autoboxes that result.
     */
    public static boolean evaluate(AppModule2 component, TvDeviceUseCase useCase) {
        return component.provideIsAmazon(useCase);
    }

    @Override
    public Boolean get() {
        return evaluate(this.component, useCaseProvider.get());
    }
}
