package com.dorroria.atresplayer.tv.util;

import com.velrilix.atresplayercore.usecase.usecase.LoginUseCase;

import dagger.MembersInjector;

/**
 * Direct field assignment: the receiver's loginUseCase must remain non-private.
 */
public final class CastConnectionReceiverMembersInjector implements MembersInjector<CastConnectionReceiver> {
    public static void injectCastUseCase(CastConnectionReceiver receiver, LoginUseCase loginUseCase) {
        receiver.loginUseCase = loginUseCase;
    }
}
