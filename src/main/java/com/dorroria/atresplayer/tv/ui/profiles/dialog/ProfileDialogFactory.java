/*
 * Creates ProfileQrViewModel, whose only dependency is a LoginUseCase. get resolves the stored
 * provider and passes the result to newInstance, producing a new view model each time.
 */
package com.dorroria.atresplayer.tv.ui.profiles.dialog;

import com.velrilix.atresplayercore.usecase.usecase.LoginUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileDialogFactory implements Factory<ProfileQrViewModel> {
    private final Provider<LoginUseCase> profileUseCaseProvider;

    public ProfileDialogFactory(Provider<LoginUseCase> profileUseCaseProvider) {
        this.profileUseCaseProvider = profileUseCaseProvider;
    }

    public static ProfileDialogFactory create(Provider<LoginUseCase> profileUseCaseProvider) {
        return new ProfileDialogFactory(profileUseCaseProvider);
    }

    public static ProfileQrViewModel newInstance(LoginUseCase profileUseCase) {
        return new ProfileQrViewModel(profileUseCase);
    }

    @Override
    public ProfileQrViewModel get() {
        // The provider is asked on every call, so a scoped binding hands the same LoginUseCase to
        // every view model built here.
        return newInstance(this.profileUseCaseProvider.get());
    }
}
