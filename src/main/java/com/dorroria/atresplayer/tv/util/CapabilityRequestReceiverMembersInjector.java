/*
 * Dagger members injector that gives a CapabilityRequestReceiver its UserSessionUseCase, reading
 * the provider on each injectMembers call and assigning through the static setter.
 */
package com.dorroria.atresplayer.tv.util;

import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CapabilityRequestReceiverMembersInjector implements MembersInjector<CapabilityRequestReceiver> {
    private final Provider<UserSessionUseCase> accountUseCaseProvider;

    public CapabilityRequestReceiverMembersInjector(
            Provider<UserSessionUseCase> accountUseCaseProvider) {
        this.accountUseCaseProvider = accountUseCaseProvider;
    }

    @Override
    public void injectMembers(CapabilityRequestReceiver instance) {
        injectUseCase(instance, accountUseCaseProvider.get());
    }

    /**
     * Writes the field directly, so the receiver's accountUseCase field must be visible inside
     * this package.
     */
    public static void injectUseCase(CapabilityRequestReceiver receiver, UserSessionUseCase accountUseCase) {
        receiver.accountUseCase = accountUseCase;
    }
}
