package com.dorroria.atresplayer.tv.util;

import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase;

import dagger.MembersInjector;

/**
 * Assigns the receiver's field directly, so that field must not be private.
 */
public final class CapabilityRequestReceiverMembersInjector implements MembersInjector<CapabilityRequestReceiver> {
    public static void injectUseCase(CapabilityRequestReceiver receiver, UserSessionUseCase accountUseCase) {
        receiver.accountUseCase = accountUseCase;
    }
}
