/*
 * Supplies WebAdsRepositoryImpl objects that wrap a WebAdsApi from sourceProvider. get resolves
 * the API and passes it to newInstance.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WebAdsRepositoryImplFactory implements Factory<WebAdsRepositoryImpl> {
    private final Provider<WebAdsApi> sourceProvider;

    public WebAdsRepositoryImplFactory(Provider<WebAdsApi> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static WebAdsRepositoryImplFactory create(Provider<WebAdsApi> sourceProvider) {
        return new WebAdsRepositoryImplFactory(sourceProvider);
    }

    public static WebAdsRepositoryImpl newInstance(WebAdsApi webAdsApi) {
        return new WebAdsRepositoryImpl(webAdsApi);
    }

    @Override // javax.inject.Provider
    public WebAdsRepositoryImpl get() {
        // Every call resolves the provider and builds a new repository.
        return newInstance(this.sourceProvider.get());
    }
}
