package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Produces WebAdsRepositoryImpl backed by a WebAdsApi.
 */
public final class WebAdsRepositoryImplFactory implements Factory<WebAdsRepositoryImpl> {
    private final Provider<WebAdsApi> sourceProvider;

    public WebAdsRepositoryImplFactory(Provider<WebAdsApi> provider) {
        this.sourceProvider = provider;
    }

    public static WebAdsRepositoryImplFactory create(Provider<WebAdsApi> provider) {
        return new WebAdsRepositoryImplFactory(provider);
    }

    public static WebAdsRepositoryImpl newInstance(WebAdsApi webAdsApi) {
        return new WebAdsRepositoryImpl(webAdsApi);
    }

    /**
     * Each call builds a new repository and asks the provider again.
     */
    @Override // javax.inject.Provider
    public WebAdsRepositoryImpl get() {
        return newInstance(this.sourceProvider.get());
    }
}
