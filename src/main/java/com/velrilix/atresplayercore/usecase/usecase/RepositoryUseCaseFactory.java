/*
 * Builds QrCodeUrlBuilderImpl objects around a WebJsonEncoder, which get() pulls from the stored
 * provider on every call before newInstance runs the constructor.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryUseCaseFactory implements Factory<QrCodeUrlBuilderImpl> {

    private final Provider<WebJsonEncoder> webJsonEncoderProvider;

    public RepositoryUseCaseFactory(Provider<WebJsonEncoder> webJsonEncoderProvider) {
        this.webJsonEncoderProvider = webJsonEncoderProvider;
    }

    public static RepositoryUseCaseFactory create(Provider<WebJsonEncoder> webJsonEncoderProvider) {
        return new RepositoryUseCaseFactory(webJsonEncoderProvider);
    }

    /**
     * Lets callers with a WebJsonEncoder in hand build a QrCodeUrlBuilderImpl without any
     * provider.
     */
    public static QrCodeUrlBuilderImpl newInstance(WebJsonEncoder webJsonEncoder) {
        return new QrCodeUrlBuilderImpl(webJsonEncoder);
    }

    @Override
    public QrCodeUrlBuilderImpl get() {
        return newInstance(this.webJsonEncoderProvider.get());
    }
}
