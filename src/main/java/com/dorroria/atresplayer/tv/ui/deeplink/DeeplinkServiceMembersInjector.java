/*
 * Injects a DeeplinkService by reading one DeeplinkPresenter from the stored provider and
 * assigning it to the service's deepLinkPresenter field.
 */
package com.dorroria.atresplayer.tv.ui.deeplink;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeeplinkServiceMembersInjector implements MembersInjector<DeeplinkService> {
    @Override
    public void injectMembers(DeeplinkService instance) {
        // The provider is read on each call, so the presenter's sharing depends on its binding's
        // scope.
        injectService(instance, serviceProvider.get());
    }

    public DeeplinkServiceMembersInjector(Provider<DeeplinkPresenter> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    private final Provider<DeeplinkPresenter> serviceProvider;

    public static void injectService(DeeplinkService instance, DeeplinkPresenter service) {
        instance.deepLinkPresenter = service;
    }
}
