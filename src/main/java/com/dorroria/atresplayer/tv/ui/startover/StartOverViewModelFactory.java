/*
 * Creates StartOverViewModel objects for Dagger from a single PageContentUseCase provider. get()
 * resolves the provider and calls newInstance, which invokes the constructor, so each get() call
 * yields a new view model.
 */
package com.dorroria.atresplayer.tv.ui.startover;

import com.velrilix.atresplayercore.usecase.usecase.PageContentUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartOverViewModelFactory implements Factory<StartOverViewModel>{

    public StartOverViewModelFactory(Provider<PageContentUseCase> useCaseProvider2) {
        this.useCaseProvider = useCaseProvider2;
    }

    private final Provider<PageContentUseCase> useCaseProvider;

    @Override
    public StartOverViewModel get() {
        return StartOverViewModelFactory.newInstance(this.useCaseProvider.get());
    }

    public static StartOverViewModelFactory create(Provider<PageContentUseCase> useCaseProvider2) {
        return new StartOverViewModelFactory(useCaseProvider2);
    }

    /**
     * Takes a use case that is already resolved, so the view model can be built without a
     * provider.
     */
    public static StartOverViewModel newInstance(PageContentUseCase useCase) {
        return new StartOverViewModel(useCase);
    }
}
