/*
 * Builds CmpManagerImpl objects from four dependencies: a SibboCmpUseCase, a
 * FlowDeveloperFilterManager, a LoginUseCase and a ConsentStatusHelper, each held behind a
 * javax.inject Provider. The constructor and create only store the providers, and nothing is
 * resolved until get() runs. get() pulls one value from each provider and hands them to
 * newInstance, which calls the CmpManagerImpl constructor, so every get() yields a fresh manager.
 * Code that already holds the four objects can call newInstance directly and skip the providers.
 */
package com.velrilix.atresplayercore.sharedlite.cmp.manager;

import com.velrilix.atresplayercore.usecase.usecase.SibboCmpUseCase;
import com.velrilix.atresplayercore.usecase.usecase.LoginUseCase;
import com.dordano.sibbocmp2.ConsentStatusHelper;

import developer.FlowDeveloperFilterManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CmpManagerImplFactory implements Factory<CmpManagerImpl> {

    private final Provider<SibboCmpUseCase> sibboCmpUseCaseProvider;

    private final Provider<FlowDeveloperFilterManager> flowDeveloperFilterManagerProvider;

    private final Provider<LoginUseCase> loginUseCaseProvider;

    private final Provider<ConsentStatusHelper> consentStatusHelperProvider;

    /**
     * Stores the providers as given with no null check, so a null provider fails only when get()
     * dereferences it, with a NullPointerException.
     */
    public CmpManagerImplFactory(Provider<SibboCmpUseCase> sibboCmpUseCaseProvider, Provider<FlowDeveloperFilterManager> flowDeveloperFilterManagerProvider, Provider<LoginUseCase> loginUseCaseProvider, Provider<ConsentStatusHelper> consentStatusHelperProvider) {
        this.sibboCmpUseCaseProvider = sibboCmpUseCaseProvider;
        this.flowDeveloperFilterManagerProvider = flowDeveloperFilterManagerProvider;
        this.loginUseCaseProvider = loginUseCaseProvider;
        this.consentStatusHelperProvider = consentStatusHelperProvider;
    }

    public static CmpManagerImplFactory create(Provider<SibboCmpUseCase> sibboCmpUseCaseProvider, Provider<FlowDeveloperFilterManager> flowDeveloperFilterManagerProvider, Provider<LoginUseCase> loginUseCaseProvider, Provider<ConsentStatusHelper> consentStatusHelperProvider) {
        return new CmpManagerImplFactory(sibboCmpUseCaseProvider, flowDeveloperFilterManagerProvider, loginUseCaseProvider, consentStatusHelperProvider);
    }

    public static CmpManagerImpl newInstance(SibboCmpUseCase sibboCmpUseCase, FlowDeveloperFilterManager flowDeveloperFilterManager, LoginUseCase loginUseCase, ConsentStatusHelper consentStatusHelper) {
        return new CmpManagerImpl(sibboCmpUseCase, flowDeveloperFilterManager, loginUseCase, consentStatusHelper);
    }

    @Override
    public CmpManagerImpl get() {
        return newInstance(this.sibboCmpUseCaseProvider.get(), this.flowDeveloperFilterManagerProvider.get(), this.loginUseCaseProvider.get(), this.consentStatusHelperProvider.get());
    }
}
