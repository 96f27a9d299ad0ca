/*
 * Builds U7dViewModel instances for Dagger. The constructor or create captures ten providers,
 * get() resolves each one and passes the results to newInstance, and newInstance calls the
 * U7dViewModel constructor. The factory holds only providers, so every get() call produces a
 * separate view model; whether the dependencies inside it are shared depends on how each provider
 * was bound. The order of the constructor arguments, the fields, the get() calls and the
 * newInstance parameters must all line up with the U7dViewModel constructor's parameter list.
 */
package com.dorroria.atresplayer.tv.ui.home2;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase;
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase;
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCase;
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase;
import com.velrilix.atresplayercore.usecase.usecase.SectionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.mapper.EnumParser;
import app.mapper.ImageMapper;
import app.mapper.ItemMapper;
import app.mapper.RowTypeMapper;

public final class U7dViewModelFactory implements Factory<U7dViewModel>{

    /**
     * Stores the providers unchanged and requests no value here, so the dependency objects are
     * only created when get() runs.
     */
    public U7dViewModelFactory(Provider<AppConfig> launchMetricsProvider2, Provider<SectionUseCase> contentProvider2, Provider<RowUseCase> ldUseCaseProvider2, Provider<ChannelUseCase> sessionUseCaseProvider2, Provider<NetworkUseCase> playbackUseCaseProvider2, Provider<AdvertisingIdUseCase> streamUseCaseProvider2, Provider<ImageMapper> drmProvider2, Provider<ItemMapper> adsProvider2, Provider<RowTypeMapper> trackingProvider2, Provider<EnumParser> subtitlesProvider2) {
        this.launchMetricsProvider = launchMetricsProvider2;
        this.contentProvider = contentProvider2;
        this.ldUseCaseProvider = ldUseCaseProvider2;
        this.sessionUseCaseProvider = sessionUseCaseProvider2;
        this.playbackUseCaseProvider = playbackUseCaseProvider2;
        this.streamUseCaseProvider = streamUseCaseProvider2;
        this.drmProvider = drmProvider2;
        this.adsProvider = adsProvider2;
        this.trackingProvider = trackingProvider2;
        this.subtitlesProvider = subtitlesProvider2;
    }

    /**
     * Each provider's declared type fixes the constructor slot it fills. For example, drmProvider
     * feeds the ImageMapper in slot seven and subtitlesProvider feeds the EnumParser in slot ten.
     */
    private final Provider<AppConfig> launchMetricsProvider;
    private final Provider<SectionUseCase> contentProvider;
    private final Provider<RowUseCase> ldUseCaseProvider;
    private final Provider<ChannelUseCase> sessionUseCaseProvider;
    private final Provider<NetworkUseCase> playbackUseCaseProvider;
    private final Provider<AdvertisingIdUseCase> streamUseCaseProvider;
    private final Provider<ImageMapper> drmProvider;
    private final Provider<ItemMapper> adsProvider;
    private final Provider<RowTypeMapper> trackingProvider;
    private final Provider<EnumParser> subtitlesProvider;

    /**
     * Resolves the providers from left to right in declaration order, so any side effects of
     * creating them happen in that order, then delegates to newInstance. A provider that throws
     * stops construction, and the exception propagates to the caller.
     */
    @Override
    public U7dViewModel get() {
        return U7dViewModelFactory.newInstance(this.launchMetricsProvider.get(), this.contentProvider.get(), this.ldUseCaseProvider.get(), this.sessionUseCaseProvider.get(), this.playbackUseCaseProvider.get(), this.streamUseCaseProvider.get(), this.drmProvider.get(), this.adsProvider.get(), this.trackingProvider.get(), this.subtitlesProvider.get());
    }

    /**
     * Returns a new factory that wraps the same ten providers; nothing is resolved until get() is
     * called.
     */
    public static U7dViewModelFactory create(Provider<AppConfig> launchMetricsProvider2, Provider<SectionUseCase> contentProvider2, Provider<RowUseCase> ldUseCaseProvider2, Provider<ChannelUseCase> sessionUseCaseProvider2, Provider<NetworkUseCase> playbackUseCaseProvider2, Provider<AdvertisingIdUseCase> streamUseCaseProvider2, Provider<ImageMapper> drmProvider2, Provider<ItemMapper> adsProvider2, Provider<RowTypeMapper> trackingProvider2, Provider<EnumParser> subtitlesProvider2) {
        return new U7dViewModelFactory(launchMetricsProvider2, contentProvider2, ldUseCaseProvider2, sessionUseCaseProvider2, playbackUseCaseProvider2, streamUseCaseProvider2, drmProvider2, adsProvider2, trackingProvider2, subtitlesProvider2);
    }

    /**
     * Builds the view model from values that are already resolved and bypasses the providers, so
     * callers can supply the dependencies directly.
     */
    public static U7dViewModel newInstance(AppConfig launchMetricsTracker, SectionUseCase contentUseCase, RowUseCase ldUseCase, ChannelUseCase sessionUseCase, NetworkUseCase playbackUseCase, AdvertisingIdUseCase streamUseCase, ImageMapper drmMapper, ItemMapper adsMapper, RowTypeMapper trackingMapper, EnumParser subtitles) {
        return new U7dViewModel(launchMetricsTracker, contentUseCase, ldUseCase, sessionUseCase, playbackUseCase, streamUseCase, drmMapper, adsMapper, trackingMapper, subtitles);
    }
}
