/*
 * Dagger factory that builds a RecoverPasswordViewModel from an AppConfig, a PasswordResetUseCase
 * and an EmailValidator; get() reads the three providers and passes their values, in that order,
 * to newInstance.
 */
package com.dorroria.atresplayer.tv.ui.login.recoverPassword;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.PasswordResetUseCase;

import dagger.internal.Factory;

import validation.EmailValidator;

import javax.inject.Provider;

public final class RecoverPasswordPresenterFactory implements Factory<RecoverPasswordViewModel> {
    private final Provider<AppConfig> metricsProvider;
    /**
     * Supplies the PasswordResetUseCase, the second view model argument.
     */
    private final Provider<PasswordResetUseCase> sendPasswordProvider;
    /**
     * Holds a validation.EmailValidator, a different type from the h5 EmailValidator the login
     * factory takes.
     */
    private final Provider<EmailValidator> sessionProvider;

    public RecoverPasswordPresenterFactory(Provider<AppConfig> metricsProvider, Provider<PasswordResetUseCase> provider, Provider<EmailValidator> provider2) {
        this.metricsProvider = metricsProvider;
        this.sendPasswordProvider = provider;
        this.sessionProvider = provider2;
    }

    public static RecoverPasswordPresenterFactory create(Provider<AppConfig> metricsProvider, Provider<PasswordResetUseCase> provider, Provider<EmailValidator> provider2) {
        return new RecoverPasswordPresenterFactory(metricsProvider, provider, provider2);
    }

    public static RecoverPasswordViewModel newInstance(AppConfig metricsTracker, PasswordResetUseCase passwordResetUseCase, EmailValidator emailValidator) {
        return new RecoverPasswordViewModel(metricsTracker, passwordResetUseCase, emailValidator);
    }

    @Override
    public RecoverPasswordViewModel get() {
        // Provider order matches the constructor: config, password reset use case, then validator.
        return newInstance(this.metricsProvider.get(), this.sendPasswordProvider.get(), this.sessionProvider.get());
    }
}
