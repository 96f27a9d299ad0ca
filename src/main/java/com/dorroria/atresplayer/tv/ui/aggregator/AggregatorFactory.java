/*
 * Dagger factory for AggregatorViewModel, which it builds from an aggregator page use case, image,
 * item and link mappers, and an AppConfig. The constructor and create only keep the five
 * providers. The get method resolves them left to right and hands the values to newInstance, which
 * forwards them positionally to the view model constructor. Each get call yields a new view model,
 * while sharing of the dependencies is decided by their providers.
 */
package com.dorroria.atresplayer.tv.ui.aggregator;

import app.mapper.ImageMapper;
import app.mapper.ItemMapper;
import app.mapper.LinkMapper;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.AggregatorPageUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AggregatorFactory implements Factory<AggregatorViewModel> {

    private final Provider<AggregatorPageUseCase> aggregatorPageUseCaseProvider;
    private final Provider<ImageMapper> imageMapperProvider;
    private final Provider<ItemMapper> itemMapperProvider;
    private final Provider<LinkMapper> linkMapperProvider;
    /**
     * The field is named as a launch metrics tracker, but its type is the AppConfig from the
     * metrics.launch package, the type that LaunchTrackerFactory builds.
     */
    private final Provider<AppConfig> launchMetricsTrackerProvider;

    public AggregatorFactory(Provider<AggregatorPageUseCase> aggregatorPageUseCaseProvider, Provider<ImageMapper> imageMapperProvider, Provider<ItemMapper> itemMapperProvider, Provider<LinkMapper> linkMapperProvider, Provider<AppConfig> launchMetricsTrackerProvider) {
        this.aggregatorPageUseCaseProvider = aggregatorPageUseCaseProvider;
        this.imageMapperProvider = imageMapperProvider;
        this.itemMapperProvider = itemMapperProvider;
        this.linkMapperProvider = linkMapperProvider;
        this.launchMetricsTrackerProvider = launchMetricsTrackerProvider;
    }

    public static AggregatorFactory create(Provider<AggregatorPageUseCase> aggregatorPageUseCaseProvider, Provider<ImageMapper> imageMapperProvider, Provider<ItemMapper> itemMapperProvider, Provider<LinkMapper> linkMapperProvider, Provider<AppConfig> launchMetricsTrackerProvider) {
        return new AggregatorFactory(aggregatorPageUseCaseProvider, imageMapperProvider, itemMapperProvider, linkMapperProvider, launchMetricsTrackerProvider);
    }

    public static AggregatorViewModel newInstance(AggregatorPageUseCase aggregatorPageUseCase, ImageMapper imageMapper, ItemMapper itemMapper, LinkMapper linkMapper, AppConfig launchMetricsTracker) {
        return new AggregatorViewModel(aggregatorPageUseCase, imageMapper, itemMapper, linkMapper, launchMetricsTracker);
    }

    @Override
    public AggregatorViewModel get() {
        // If any of the five providers throws, the calls stop there: providers to its left have
        // already run, and no view model is created.
        return newInstance(aggregatorPageUseCaseProvider.get(), imageMapperProvider.get(), itemMapperProvider.get(), linkMapperProvider.get(), launchMetricsTrackerProvider.get());
    }
}
