/*
 * Dagger factory for AdsConsentViewModel. The get method resolves a UserSessionUseCase and a
 * ConsentStatusHelper from their providers and passes them to newInstance, which calls the view
 * model constructor with the use case first. Each get builds a new view model, and create is a
 * static shorthand for the constructor.
 */
package com.dorroria.atresplayer.tv.ui.ads;

import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase;
import com.dordano.sibbocmp2.ConsentStatusHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsHelperFactory implements Factory<AdsConsentViewModel> {

    private final Provider<UserSessionUseCase> useCaseProvider;
    private final Provider<ConsentStatusHelper> consentHelperProvider;

    public AdsHelperFactory(Provider<UserSessionUseCase> useCaseProvider, Provider<ConsentStatusHelper> consentHelperProvider) {
        this.useCaseProvider = useCaseProvider;
        this.consentHelperProvider = consentHelperProvider;
    }

    public static AdsHelperFactory create(Provider<UserSessionUseCase> useCaseProvider, Provider<ConsentStatusHelper> consentHelperProvider) {
        return new AdsHelperFactory(useCaseProvider, consentHelperProvider);
    }

    public static AdsConsentViewModel newInstance(UserSessionUseCase useCase, ConsentStatusHelper consentHelper) {
        return new AdsConsentViewModel(useCase, consentHelper);
    }

    @Override
    public AdsConsentViewModel get() {
        return newInstance(useCaseProvider.get(), consentHelperProvider.get());
    }
}
