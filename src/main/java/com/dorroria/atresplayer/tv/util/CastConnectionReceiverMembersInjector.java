/*
 * Dagger members injector that gives a CastConnectionReceiver a LoginUseCase, taken fresh from the
 * provider on each injectMembers call.
 */
package com.dorroria.atresplayer.tv.util;

import com.velrilix.atresplayercore.usecase.usecase.LoginUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CastConnectionReceiverMembersInjector implements MembersInjector<CastConnectionReceiver> {
    private final Provider<LoginUseCase> loginUseCaseProvider;

    public CastConnectionReceiverMembersInjector(Provider<LoginUseCase> loginUseCaseProvider) {
        this.loginUseCaseProvider = loginUseCaseProvider;
    }

    @Override
    public void injectMembers(CastConnectionReceiver instance) {
        injectCastUseCase(instance, loginUseCaseProvider.get());
    }

    /**
     * Assigns loginUseCase directly, so that field must be visible from this package.
     */
    public static void injectCastUseCase(CastConnectionReceiver receiver, LoginUseCase loginUseCase) {
        receiver.loginUseCase = loginUseCase;
    }
}
