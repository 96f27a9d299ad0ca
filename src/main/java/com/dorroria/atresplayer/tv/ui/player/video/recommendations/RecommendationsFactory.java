/*
 * Builds RecommendationsViewModel from two page use cases and six mappers. The factory holds one
 * provider per dependency. get resolves all eight in a fixed order and forwards them to
 * newInstance, which calls the view model constructor. Every get therefore returns a new view
 * model holding whatever instances the providers give at that moment. create is a static shortcut
 * for the constructor.
 */
package com.dorroria.atresplayer.tv.ui.player.video.recommendations;

import com.velrilix.atresplayercore.usecase.usecase.FormatDetailPageUseCase;
import com.velrilix.atresplayercore.usecase.usecase.PageContentUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.mapper.ContinueWatchingMapper;
import app.mapper.ImageMapper;
import app.mapper.ItemMapper;
import app.mapper.MetricDataMapper;
import app.mapper.TagMapper;
import app.mapper.TicketMapper;

public final class RecommendationsFactory implements Factory<RecommendationsViewModel> {
    /**
     * Go by each field's type rather than its name. Position one is the PageContentUseCase
     * provider and position two the FormatDetailPageUseCase provider. Positions three to eight are
     * the item, image, ticket, tag, metric-data and continue-watching mapper providers.
     */
    private final Provider<PageContentUseCase> recommendationsUseCase;
    private final Provider<FormatDetailPageUseCase> contentUseCase;
    private final Provider<ItemMapper> videoUseCase;
    private final Provider<ImageMapper> playbackUseCase;
    private final Provider<TicketMapper> settingsUseCase;
    private final Provider<TagMapper> subscriptionUseCase;
    private final Provider<MetricDataMapper> userUseCase;
    private final Provider<ContinueWatchingMapper> analyticsProvider;

    /**
     * Each argument is stored in the field at the same position. For example, the eighth argument,
     * a ContinueWatchingMapper provider, goes to analyticsProvider.
     */
    public RecommendationsFactory(Provider<PageContentUseCase> recommendationsUseCase, Provider<FormatDetailPageUseCase> contentUseCase, Provider<ItemMapper> videoUseCase, Provider<ImageMapper> playbackUseCase, Provider<TicketMapper> settingsUseCase, Provider<TagMapper> subscriptionUseCase, Provider<MetricDataMapper> userUseCase, Provider<ContinueWatchingMapper> analyticsProvider) {
        this.recommendationsUseCase = recommendationsUseCase;
        this.contentUseCase = contentUseCase;
        this.videoUseCase = videoUseCase;
        this.playbackUseCase = playbackUseCase;
        this.settingsUseCase = settingsUseCase;
        this.subscriptionUseCase = subscriptionUseCase;
        this.userUseCase = userUseCase;
        this.analyticsProvider = analyticsProvider;
    }

    public static RecommendationsFactory create(Provider<PageContentUseCase> recommendationsUseCase, Provider<FormatDetailPageUseCase> contentUseCase, Provider<ItemMapper> videoUseCase, Provider<ImageMapper> playbackUseCase, Provider<TicketMapper> settingsUseCase, Provider<TagMapper> subscriptionUseCase, Provider<MetricDataMapper> userUseCase, Provider<ContinueWatchingMapper> analyticsProvider) {
        return new RecommendationsFactory(recommendationsUseCase, contentUseCase, videoUseCase, playbackUseCase, settingsUseCase, subscriptionUseCase, userUseCase, analyticsProvider);
    }

    public static RecommendationsViewModel newInstance(PageContentUseCase recommendationsUseCase, FormatDetailPageUseCase contentUseCase, ItemMapper videoUseCase, ImageMapper playbackUseCase, TicketMapper settingsUseCase, TagMapper subscriptionUseCase, MetricDataMapper userUseCase, ContinueWatchingMapper analyticsProvider) {
        return new RecommendationsViewModel(recommendationsUseCase, contentUseCase, videoUseCase, playbackUseCase, settingsUseCase, subscriptionUseCase, userUseCase, analyticsProvider);
    }

    @Override
    public RecommendationsViewModel get() {
        // Java evaluates the arguments left to right, so the PageContentUseCase provider is asked
        // before any mapper provider. If one provider throws, the providers after it are never
        // asked and no view model is built.
        return newInstance(this.recommendationsUseCase.get(), this.contentUseCase.get(), this.videoUseCase.get(), this.playbackUseCase.get(), this.settingsUseCase.get(), this.subscriptionUseCase.get(), this.userUseCase.get(), this.analyticsProvider.get());
    }
}
