/*
 * Dagger members injector that gives a RichTvInputJobServiceCustom its TifPresenter. The
 * injectMembers method resolves the provider and delegates to the static injectCustomDependency,
 * which assigns the service's tifPresenter field.
 */
package com.dorroria.atresplayer.tv.tvinput;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RichTvInputJobServiceCustomMembersInjector implements
        MembersInjector<RichTvInputJobServiceCustom> {

    private final Provider<TifPresenter> customDependencyProvider;

    public RichTvInputJobServiceCustomMembersInjector(Provider<TifPresenter> customDependencyProvider) {
        this.customDependencyProvider = customDependencyProvider;
    }

    @Override
    public void injectMembers(RichTvInputJobServiceCustom instance) {
        injectCustomDependency(instance, customDependencyProvider.get());
    }

    public static void injectCustomDependency(RichTvInputJobServiceCustom
                                                      richTvInputJobServiceCustom,
                                              TifPresenter customDependency) {
        // Plain assignment with no check, so a null from the provider is stored unchanged and
        // replaces any earlier value.
        richTvInputJobServiceCustom.tifPresenter = customDependency;
    }
}
