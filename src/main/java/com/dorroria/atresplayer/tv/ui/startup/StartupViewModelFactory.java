/*
 * Builds StartupViewModel instances for Dagger from ten dependencies: eight use cases, a
 * VersionControlManager and a CompositeDisposable. The constructor and create only store the
 * providers. get() resolves all ten in field order and hands them to newInstance, which calls the
 * StartupViewModel constructor with them by position. Nothing is cached, so each get() call gives
 * a new view model, and any state shared between view models comes only from how the providers are
 * bound. Adding or reordering a dependency means changing the constructor, the fields, get(),
 * create and newInstance together.
 */
package com.dorroria.atresplayer.tv.ui.startup;

import com.velrilix.atresplayercore.usecase.usecase.CheckUseCase;
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase;
import com.velrilix.atresplayercore.usecase.usecase.ClearUserDataUseCase;
import com.velrilix.atresplayercore.usecase.usecase.FirstAccessUseCase;
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCase;
import com.velrilix.atresplayercore.usecase.usecase.UserAlertUseCase;
import com.velrilix.atresplayercore.usecase.usecase.UserDataUseCase;
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase;
import com.velrilix.controlversion.library.manager.VersionControlManager;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class StartupViewModelFactory implements Factory<StartupViewModel>{

    /**
     * Keeps the providers without calling them, so none of the use cases is created until get()
     * runs.
     */
    public StartupViewModelFactory(Provider<NetworkUseCase> sessionUseCaseProvider2, Provider<CheckUseCase> userUseCaseProvider2, Provider<ChannelUseCase> contentUseCaseProvider2, Provider<UserDataUseCase> profileUseCaseProvider2, Provider<VersionControlManager> versionManagerProvider2, Provider<UserSessionUseCase> appUseCaseProvider2, Provider<UserAlertUseCase> settingsUseCaseProvider2, Provider<ClearUserDataUseCase> accountUseCaseProvider2, Provider<FirstAccessUseCase> analyticsUseCaseProvider2, Provider<CompositeDisposable> disposablesProvider2) {
        this.sessionUseCaseProvider = sessionUseCaseProvider2;
        this.userUseCaseProvider = userUseCaseProvider2;
        this.contentUseCaseProvider = contentUseCaseProvider2;
        this.profileUseCaseProvider = profileUseCaseProvider2;
        this.versionManagerProvider = versionManagerProvider2;
        this.appUseCaseProvider = appUseCaseProvider2;
        this.settingsUseCaseProvider = settingsUseCaseProvider2;
        this.accountUseCaseProvider = accountUseCaseProvider2;
        this.analyticsUseCaseProvider = analyticsUseCaseProvider2;
        this.disposablesProvider = disposablesProvider2;
    }

    /**
     * Each field's declared type decides which constructor slot it fills. For example,
     * sessionUseCaseProvider supplies the NetworkUseCase in slot one, versionManagerProvider the
     * VersionControlManager in slot five and disposablesProvider the CompositeDisposable in slot
     * ten.
     */
    private final Provider<NetworkUseCase> sessionUseCaseProvider;
    private final Provider<CheckUseCase> userUseCaseProvider;
    private final Provider<ChannelUseCase> contentUseCaseProvider;
    private final Provider<UserDataUseCase> profileUseCaseProvider;
    private final Provider<VersionControlManager> versionManagerProvider;
    private final Provider<UserSessionUseCase> appUseCaseProvider;
    private final Provider<UserAlertUseCase> settingsUseCaseProvider;
    private final Provider<ClearUserDataUseCase> accountUseCaseProvider;
    private final Provider<FirstAccessUseCase> analyticsUseCaseProvider;
    private final Provider<CompositeDisposable> disposablesProvider;

    /**
     * Resolves the providers from left to right. If one of them throws, the exception escapes
     * before any view model exists and the later providers are not called.
     */
    @Override
    public StartupViewModel get() {
        return StartupViewModelFactory.newInstance(this.sessionUseCaseProvider.get(), this.userUseCaseProvider.get(), this.contentUseCaseProvider.get(), this.profileUseCaseProvider.get(), this.versionManagerProvider.get(), this.appUseCaseProvider.get(), this.settingsUseCaseProvider.get(), this.accountUseCaseProvider.get(), this.analyticsUseCaseProvider.get(), this.disposablesProvider.get());
    }

    /**
     * Static alternative to the constructor that returns a new factory wrapping the same ten
     * providers.
     */
    public static StartupViewModelFactory create(Provider<NetworkUseCase> sessionUseCaseProvider2, Provider<CheckUseCase> userUseCaseProvider2, Provider<ChannelUseCase> contentUseCaseProvider2, Provider<UserDataUseCase> profileUseCaseProvider2, Provider<VersionControlManager> versionManagerProvider2, Provider<UserSessionUseCase> appUseCaseProvider2, Provider<UserAlertUseCase> settingsUseCaseProvider2, Provider<ClearUserDataUseCase> accountUseCaseProvider2, Provider<FirstAccessUseCase> analyticsUseCaseProvider2, Provider<CompositeDisposable> disposablesProvider2) {
        return new StartupViewModelFactory(sessionUseCaseProvider2, userUseCaseProvider2, contentUseCaseProvider2, profileUseCaseProvider2, versionManagerProvider2, appUseCaseProvider2, settingsUseCaseProvider2, accountUseCaseProvider2, analyticsUseCaseProvider2, disposablesProvider2);
    }

    /**
     * Accepts resolved values directly and passes them to the constructor in the order it receives
     * them.
     */
    public static StartupViewModel newInstance(NetworkUseCase sessionUseCase, CheckUseCase userUseCase, ChannelUseCase contentUseCase, UserDataUseCase profileUseCase, VersionControlManager versionManager, UserSessionUseCase appUseCase, UserAlertUseCase settingsUseCase, ClearUserDataUseCase accountUseCase, FirstAccessUseCase analyticsUseCase, CompositeDisposable disposables) {
        return new StartupViewModel(sessionUseCase, userUseCase, contentUseCase, profileUseCase, versionManager, appUseCase, settingsUseCase, accountUseCase, analyticsUseCase, disposables);
    }
}
