/*
 * Tells Dagger which concrete class implements each mapper interface. Every abstract @Binds method
 * takes the implementation as its parameter and returns the interface, so any class that injects
 * the interface receives that implementation with no hand-written provider. Dagger can build the
 * implementation only if the implementation is itself injectable. A second binding for the same
 * interface in the component is a compile-time duplicate-binding error. Parameter names carry no
 * meaning for @Binds, so several of them do not match their types.
 */
package com.dorroria.atresplayer.tv.di

import dagger.Binds
import dagger.Module
import app.mapper.CategoryMapper
import app.mapper.CategoryMapper2
import app.mapper.CategoryMenuMapper
import app.mapper.CategoryMenuMapperImpl
import app.mapper.ChannelMapper
import app.mapper.ChannelMapperImpl
import app.mapper.ChannelPropertyMapper
import app.mapper.ChannelPropertyMapperImpl
import app.mapper.CheckoutCartMapper
import app.mapper.CheckoutCartMapperImpl
import app.mapper.CheckoutConfigMapper
import app.mapper.CheckoutConfigMapperImpl
import app.mapper.CheckoutMapper
import app.mapper.CheckoutOfferMapper
import app.mapper.DefaultCheckoutOfferMapper
import app.mapper.ConcurrentPlaybackMapper
import app.mapper.ConcurrentPlaybackMapperImpl
import app.mapper.ConcurrentPlaybackStatusMapper
import app.mapper.ConcurrentTextMapper
import app.mapper.ConcurrentTextTypeMapper
import app.mapper.ConfigMapper
import app.mapper.DefaultConfigMapper
import app.mapper.ContentItemMapper
import app.mapper.ContentItemMapperImpl
import app.mapper.ContentMapper
import app.mapper.ValuePairMapper
import app.mapper.ContinueWatchingMapper
import app.mapper.ContinueWatchingButtonMapper
import app.mapper.DateMapper
import app.mapper.DateMapper2
import app.mapper.EnumParser
import app.mapper.EnumParserImpl
import app.mapper.EpgProgramMapper
import app.mapper.DefaultEpgProgramMapper
import app.mapper.EpisodePageMapper
import app.mapper.PageEpisodeMapper
import app.mapper.ErrorDetailMapper
import app.mapper.VpnErrorDetailMapper
import mapper.FeatureMapper
import mapper.FeatureMapperImpl
import app.mapper.FirstAccessMapper
import app.mapper.FirstAccessMapperImpl
import app.mapper.GrouperMapper
import app.mapper.GrouperMapperImpl
import app.mapper.ImageMapper
import app.mapper.ImageMapperImpl
import app.mapper.ImagesListMapper
import app.mapper.ImagesListMapperImpl
import app.mapper.ItemMapper
import app.mapper.ItemMapperImpl
import mapper.LanguageMapper
import mapper.LanguageMapperImpl
import app.mapper.LanguageSubtitleMapper
import app.mapper.DefaultLanguageSubtitleMapper
import app.mapper.LiveItemMapper
import app.mapper.LiveItemMapperImpl
import app.mapper.MainMenuMapper
import app.mapper.MainMenuMapperImpl
import app.mapper.MetricDataMapper
import app.mapper.MetricDataMapperImpl
import app.mapper.MilestonesMapper
import app.mapper.MilestonesMapper2
import app.mapper.OfferCheckoutMapper
import app.mapper.OfferConfigMapper
import app.mapper.OfferConfigMapperImpl
import app.mapper.OfferEventTypeMapper
import app.mapper.OfferEventTypeMapperImpl
import app.mapper.PackageConfigMapper
import app.mapper.PackageConfigMapperImpl
import app.mapper.PackageSubscriptionMapper
import app.mapper.PackageSubscriptionMapperImpl
import app.mapper.PackagesAndSubscriptionMapper
import app.mapper.PackagesAndSubscriptionMapper2
import app.mapper.PageHrefMapper
import app.mapper.PageHrefMapperImpl
import app.mapper.PendingEventMapper
import app.mapper.PendingEventMapperImpl
import mapper.PlaybackMapper
import mapper.PlaybackMapperImpl
import app.mapper.PlayerStateMapper
import app.mapper.PriceMapper2
import app.mapper.PriceMapperImpl2
import app.mapper.ProductPackageMapper
import app.mapper.ProductPackageMapperImpl
import mapper.ProgramMapper
import mapper.ProgramMapperImpl
import mapper.ProgressMapper
import mapper.ProgressMapperImpl
import app.mapper.PurchaseSubscriptionMapper
import app.mapper.PurchaseSubscriptionMapperImpl
import app.mapper.RowItemFactory
import app.mapper.RowPainter
import app.mapper.RowTypeMapper
import app.mapper.RowTypeMapperImpl
import app.mapper.SeasonMapper
import app.mapper.SeasonMapperImpl
import app.mapper.TagMapper
import app.mapper.TagMapperImpl
import app.mapper.TicketMapper
import app.mapper.DefaultTicketMapper
import mapper.TrackingMapper
import mapper.TrackingMapperImpl
import app.mapper.UserAlertMapper
import app.mapper.UserAlertMapper2
import app.mapper.UserDataMapper
import app.mapper.UserDataMapperImpl

@Module
abstract class BindingsModule {

    @Binds
    abstract fun bindTagMapper(tagMapperImpl: TagMapperImpl): TagMapper

    /**
     * Implementations here follow several naming schemes (Impl, Default, a 2 suffix), so find a
     * mapper's class from this module rather than guessing it from the name.
     */
    @Binds
    abstract fun bindTicketMapper(
        ticketMapper: DefaultTicketMapper
    ): TicketMapper

    /**
     * The parameter is named ticketMapper but receives a UserAlertMapper2; only its type matters.
     */
    @Binds
    abstract fun bindUserAlertMapper(
        ticketMapper: UserAlertMapper2
    ): UserAlertMapper

    /**
     * This parameter has the same name as the one above; only its type, UserDataMapperImpl,
     * matters.
     */
    @Binds
    abstract fun bindUserDataMapper(ticketMapper: UserDataMapperImpl): UserDataMapper

    /**
     * CategoryMapper is served by the 2-suffixed class, not by an Impl.
     */
    @Binds
    abstract fun bindCategoryMapper(
        categoryMapper: CategoryMapper2
    ): CategoryMapper

    @Binds
    abstract fun bindChannelMapper(
        channelMapperImpl: ChannelMapperImpl
    ): ChannelMapper

    @Binds
    abstract fun bindConcurrentPlaybackMapper(
        concurrentPlaybackMapperImpl: ConcurrentPlaybackMapperImpl
    ): ConcurrentPlaybackMapper

    /**
     * PlayerStateMapper serves ConcurrentPlaybackStatusMapper, and its name does not mention
     * concurrency, so trace that interface from here.
     */
    @Binds
    abstract fun bindConcurrentPlaybackStatusMapper(
        playerStateMapper: PlayerStateMapper
    ): ConcurrentPlaybackStatusMapper

    /**
     * ConfigMapper follows the Default prefix scheme.
     */
    @Binds
    abstract fun bindConfigMapper(
        defaultConfigMapper: DefaultConfigMapper
    ): ConfigMapper

    @Binds
    abstract fun bindGrouperMapper(grouperMapperImpl: GrouperMapperImpl): GrouperMapper

    /**
     * Requests for ContentMapper receive a ValuePairMapper, and the two names share no word.
     */
    @Binds
    abstract fun bindContentMapper(valuePairMapper: ValuePairMapper): ContentMapper

    @Binds
    abstract fun bindEpgProgramMapper(
        defaultEpgProgramMapper: DefaultEpgProgramMapper,
    ): EpgProgramMapper

    /**
     * The names are mirror images: the interface is PageEpisodeMapper and the implementation is
     * EpisodePageMapper. Swapping them fails to compile, because the parameter must be a subtype
     * of the return type.
     */
    @Binds
    abstract fun bindPageEpisodeMapper(
        episodePageMapper: EpisodePageMapper
    ): PageEpisodeMapper

    /**
     * Every ErrorDetailMapper injection gets the VPN-named implementation.
     */
    @Binds
    abstract fun bindErrorDetailMapper(
        vpnErrorDetailMapper: VpnErrorDetailMapper
    ): ErrorDetailMapper

    @Binds
    abstract fun bindFirstAccessMapper(firstAccessMapperImpl: FirstAccessMapperImpl): FirstAccessMapper

    @Binds
    abstract fun bindLiveItemMapper(liveItemMapperImpl: LiveItemMapperImpl): LiveItemMapper

    /**
     * LanguageSubtitleMapper follows the Default prefix scheme, like TicketMapper and
     * ConfigMapper.
     */
    @Binds
    abstract fun bindLanguageSubtitleMapper(
        defaultLanguageSubtitleMapper: DefaultLanguageSubtitleMapper,
    ): LanguageSubtitleMapper

    /**
     * ProgressMapper comes from the mapper package rather than app.mapper, so check the import
     * when editing it.
     */
    @Binds
    abstract fun bindProgressMapper(progressMapperImpl: ProgressMapperImpl): ProgressMapper

    @Binds
    abstract fun bindMainMenuMapper(mainMenuMapperImpl: MainMenuMapperImpl): MainMenuMapper

    /**
     * Here only the implementation carries the 2 suffix.
     */
    @Binds
    abstract fun bindMilestonesMapper(milestoneMapper: MilestonesMapper2): MilestonesMapper

    /**
     * TrackingMapper also comes from the mapper package.
     */
    @Binds
    abstract fun bindTrackingMapper(trackingMapper: TrackingMapperImpl): TrackingMapper

    /**
     * PackagesAndSubscriptionMapper is another interface whose implementation carries the 2
     * suffix.
     */
    @Binds
    abstract fun bindPackagesAndSubscriptionMapper(
        packagesAndSubscriptionMapper: PackagesAndSubscriptionMapper2
    ): PackagesAndSubscriptionMapper

    @Binds
    abstract fun bindChannelPropertyMapper(
        channelPropertyMapperImpl: ChannelPropertyMapperImpl
    ): ChannelPropertyMapper

    @Binds
    abstract fun bindPendingEventMapper(pendingEventMapperImpl: PendingEventMapperImpl): PendingEventMapper

    @Binds
    abstract fun bindProductPackageMapper(
        productPackageMapper: ProductPackageMapperImpl
    ): ProductPackageMapper

    /**
     * ProgramMapper also comes from the mapper package.
     */
    @Binds
    abstract fun bindProgramMapper(programMapperImpl: ProgramMapperImpl): ProgramMapper

    /**
     * ConcurrentTextMapper is served by a class whose name adds the word Type.
     */
    @Binds
    abstract fun bindConcurrentTextMapper(
        textMapper: ConcurrentTextTypeMapper
    ): ConcurrentTextMapper

    @Binds
    abstract fun bindCategoryMenuMapper(categoryMenuMapper: CategoryMenuMapperImpl): CategoryMenuMapper

    @Binds
    abstract fun bindPurchaseSubscriptionMapper(purchaseSubscriptionMapperImpl: PurchaseSubscriptionMapperImpl): PurchaseSubscriptionMapper

    /**
     * EnumParser is bound here too, although it is not named as a mapper.
     */
    @Binds
    abstract fun bindEnumParser(enumParser: EnumParserImpl): EnumParser

    @Binds
    abstract fun bindCheckoutConfigMapper(
        mapper: CheckoutConfigMapperImpl,
    ): CheckoutConfigMapper

    @Binds
    abstract fun bindPackageSubscriptionMapper(
        packageSubscriptionMapper: PackageSubscriptionMapperImpl
    ): PackageSubscriptionMapper

    /**
     * The method name says CheckoutOffers, yet it binds CheckoutMapper to OfferCheckoutMapper.
     * CheckoutOfferMapper is a different interface, bound near the end.
     */
    @Binds
    abstract fun bindCheckoutOffersMapper(
        checkoutOffersMapperImpl: OfferCheckoutMapper
    ): CheckoutMapper

    @Binds
    abstract fun bindCheckoutCartMapper(
        checkoutCartMapper: CheckoutCartMapperImpl
    ): CheckoutCartMapper

    /**
     * The implementation's name adds Button to the interface name.
     */
    @Binds
    abstract fun bindContinueWatchingMapper(
        continueWatchingMapperImpl: ContinueWatchingButtonMapper
    ): ContinueWatchingMapper

    /**
     * FeatureMapper also comes from the mapper package.
     */
    @Binds
    abstract fun bindFeatureMapper(featureMapperImpl: FeatureMapperImpl): FeatureMapper

    /**
     * DateMapper is another interface served by a 2-suffixed class.
     */
    @Binds
    abstract fun bindDateMapper(dateMapper: DateMapper2): DateMapper

    @Binds
    abstract fun bindPageHrefMapper(pageHrefMapperImpl: PageHrefMapperImpl): PageHrefMapper

    @Binds
    abstract fun bindContentItemMapper(contentItemMapperImpl: ContentItemMapperImpl): ContentItemMapper

    @Binds
    abstract fun bindOfferEventTypeMapper(offerEventTypeMapperImpl: OfferEventTypeMapperImpl): OfferEventTypeMapper

    /**
     * LanguageMapper comes from the mapper package and is distinct from LanguageSubtitleMapper
     * above.
     */
    @Binds
    abstract fun bindLanguageMapper(
        languageMapperImpl: LanguageMapperImpl
    ): LanguageMapper

    @Binds
    abstract fun bindImagesListMapper(imagesListMapperImpl: ImagesListMapperImpl): ImagesListMapper

    @Binds
    abstract fun bindImageMapper(imageMapperImpl: ImageMapperImpl): ImageMapper

    @Binds
    abstract fun bindItemMapper(itemMapperImpl: ItemMapperImpl): ItemMapper

    /**
     * RowItemFactory is not a mapper; requests for it receive a RowPainter.
     */
    @Binds
    abstract fun bindRowItemFactory(
        rowPainter: RowPainter
    ): RowItemFactory

    @Binds
    abstract fun bindMetricDataMapper(metricDataMapperImpl: MetricDataMapperImpl): MetricDataMapper

    @Binds
    abstract fun bindOfferConfigMapper(mapperImpl: OfferConfigMapperImpl): OfferConfigMapper

    /**
     * Keep this apart from CheckoutMapper above: this interface is CheckoutOfferMapper, served by
     * its Default implementation.
     */
    @Binds
    abstract fun bindCheckoutOfferMapper(
        checkoutOfferMapper: DefaultCheckoutOfferMapper
    ): CheckoutOfferMapper

    @Binds
    abstract fun bindPackageConfigMapper(packageConfigMapperImpl: PackageConfigMapperImpl): PackageConfigMapper

    /**
     * Both sides carry the 2 suffix here: PriceMapperImpl2 implements PriceMapper2.
     */
    @Binds
    abstract fun bindPriceMapper2(priceMapperImpl: PriceMapperImpl2): PriceMapper2

    /**
     * PlaybackMapper also comes from the mapper package.
     */
    @Binds
    abstract fun bindPlaybackMapper(playbackMapperImpl: PlaybackMapperImpl): PlaybackMapper

    @Binds
    abstract fun bindRowTypeMapper(mapperImpl: RowTypeMapperImpl): RowTypeMapper

    @Binds
    abstract fun bindSeasonMapper(seasonMapperImpl: SeasonMapperImpl): SeasonMapper
}
