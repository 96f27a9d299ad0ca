/*
 * Dagger factory for LoginViewModel, which takes nine collaborators: the AppConfig, an email and a
 * password validator, the login, user alert, logout and PIN use cases, a UserTracker and the QR
 * URL use case. The constructor stores one provider per collaborator, and each get() reads them
 * all and passes the values to newInstance in the view model's constructor order.
 */
package com.dorroria.atresplayer.tv.ui.login;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.dorroria.atresplayer.tv.util.UserTracker;
import com.velrilix.atresplayercore.usecase.usecase.GenerateQrUrlUseCase;
import com.velrilix.atresplayercore.usecase.usecase.LoginUseCase;
import com.velrilix.atresplayercore.usecase.usecase.LogoutUseCase;
import com.velrilix.atresplayercore.usecase.usecase.PinUseCase;
import com.velrilix.atresplayercore.usecase.usecase.UserAlertUseCase;

import dagger.internal.Factory;

import h5.EmailValidator;
import h5.PasswordValidator;

import javax.inject.Provider;

/**
 * Field names here do not describe their types, so wire by the Provider type parameter. For
 * example, metricsProvider holds the LoginUseCase and analyticsProvider the AppConfig.
 */
public final class LoginDependenciesFactory implements Factory<LoginViewModel> {
    private final Provider<AppConfig> analyticsProvider;
    private final Provider<GenerateQrUrlUseCase> cookieProvider;
    private final Provider<PasswordValidator> loginProvider;
    private final Provider<UserAlertUseCase> logoutProvider;
    private final Provider<LoginUseCase> metricsProvider;
    private final Provider<LogoutUseCase> repositoryProvider;
    private final Provider<EmailValidator> sessionProvider;
    private final Provider<PinUseCase> storageProvider;
    private final Provider<UserTracker> userProvider;

    /**
     * Parameters arrive in view model order, so provider2 is the EmailValidator kept in
     * sessionProvider and provider4 is the LoginUseCase kept in metricsProvider; the order of the
     * assignments below has no effect.
     */
    public LoginDependenciesFactory(Provider<AppConfig> provider, Provider<EmailValidator> provider2, Provider<PasswordValidator> provider3, Provider<LoginUseCase> provider4, Provider<UserAlertUseCase> provider5, Provider<LogoutUseCase> provider6, Provider<PinUseCase> provider7, Provider<UserTracker> provider8, Provider<GenerateQrUrlUseCase> provider9) {
        this.sessionProvider = provider2;
        this.loginProvider = provider3;
        this.metricsProvider = provider4;
        this.logoutProvider = provider5;
        this.repositoryProvider = provider6;
        this.storageProvider = provider7;
        this.cookieProvider = provider9;
        this.userProvider = provider8;
        this.analyticsProvider = provider;
    }

    /**
     * Parameter names here do not match the fields they end up in: the first argument is the
     * AppConfig and userProvider carries the LoginUseCase, so only position matters when calling.
     */
    public static LoginDependenciesFactory create(Provider<AppConfig> metricsProvider, Provider<EmailValidator> sessionProvider, Provider<PasswordValidator> loginProvider, Provider<LoginUseCase> userProvider, Provider<UserAlertUseCase> logoutProvider, Provider<LogoutUseCase> repositoryProvider, Provider<PinUseCase> storageProvider, Provider<UserTracker> analyticsProvider, Provider<GenerateQrUrlUseCase> cookieProvider) {
        return new LoginDependenciesFactory(metricsProvider, sessionProvider, loginProvider, userProvider, logoutProvider, repositoryProvider, storageProvider, analyticsProvider, cookieProvider);
    }

    /**
     * Also the direct way to build the view model without providers; the argument names are
     * positional labels, not a guide to the types.
     */
    public static LoginViewModel newInstance(AppConfig metricsTracker, EmailValidator sessionProvider, PasswordValidator loginProvider, LoginUseCase metricsProvider, UserAlertUseCase logoutProvider, LogoutUseCase repositoryProvider, PinUseCase storageProvider, UserTracker analyticsProvider, GenerateQrUrlUseCase cookieProvider) {
        return new LoginViewModel(metricsTracker, sessionProvider, loginProvider, metricsProvider, logoutProvider, repositoryProvider, storageProvider, analyticsProvider, cookieProvider);
    }

    @Override
    public LoginViewModel get() {
        // Reads each provider once per call; analyticsProvider goes first and userProvider, which
        // holds the UserTracker, goes eighth, mirroring the constructor positions.
        return newInstance(this.analyticsProvider.get(), this.sessionProvider.get(), this.loginProvider.get(), this.metricsProvider.get(), this.logoutProvider.get(), this.repositoryProvider.get(), this.storageProvider.get(), this.userProvider.get(), this.cookieProvider.get());
    }
}
