package com.dorroria.atresplayer.tv.di

import androidx.lifecycle.ViewModel
import com.dorroria.atresplayer.tv.metrics.launch.LaunchReporterViewModel
import com.dorroria.atresplayer.tv.tvinput.TifPresenter
import com.dorroria.atresplayer.tv.tvinput.TvInputChannelProvider
import com.dorroria.atresplayer.tv.ui.aggregator.AggregatorViewModel
import com.dorroria.atresplayer.tv.ui.ads.AdsConsentViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.AudioDescriptionViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.FaceCardViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.GenericHorizontalCardViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.GenericTextCardViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.HorizontalCardViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.ImageCardViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.NotificationViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.OfferCardViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.PromotionCardViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.SeasonViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.SeeMoreViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.TagViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.TextCardViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.Top10ViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.VerticalCardViewModel
import com.dorroria.atresplayer.tv.ui.choice.ChoiceViewModel2
import com.dorroria.atresplayer.tv.ui.cmpresponse.CmpWallViewModel
import com.dorroria.atresplayer.tv.ui.concurrents.ConcurrentViewModel
import com.dorroria.atresplayer.tv.ui.deeplink.DeeplinkPresenter
import com.dorroria.atresplayer.tv.ui.deeplink.DeeplinkViewModelImpl
import com.dorroria.atresplayer.tv.ui.detail.category.CategoryDetailViewModel
import com.dorroria.atresplayer.tv.ui.detail.face.FacePageViewModel
import com.dorroria.atresplayer.tv.ui.detail.format.FormatDetailViewModel2
import com.dorroria.atresplayer.tv.ui.detail.format.deletecontinuewatching.DeleteContinueWatchingViewModel
import com.dorroria.atresplayer.tv.ui.detail.offer.OfferViewModel
import com.dorroria.atresplayer.tv.ui.detail.tag.TagDetailViewModel
import com.dorroria.atresplayer.tv.ui.episodemodal.EpisodeModalViewModelImpl
import com.dorroria.atresplayer.tv.ui.error.ErrorViewModelImpl
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessViewModel
import com.dorroria.atresplayer.tv.ui.genericgrid.GenericGridViewModel
import com.dorroria.atresplayer.tv.ui.genericrow.GenericRowViewModel
import com.dorroria.atresplayer.tv.ui.genericrow.GenericRowViewModel2
import com.dorroria.atresplayer.tv.ui.genre.TagGenreViewModel
import com.dorroria.atresplayer.tv.ui.home.HomeViewModel
import com.dorroria.atresplayer.tv.ui.home.NavigationMenuViewModel
import com.dorroria.atresplayer.tv.ui.home.epg.EpgViewModel
import com.dorroria.atresplayer.tv.ui.home.epg.daystab.DaysTabViewModel
import com.dorroria.atresplayer.tv.ui.home.epg.grid.EpgGridViewModel2
import com.dorroria.atresplayer.tv.ui.home.epg.grouper.EpgGrouperViewModel
import com.dorroria.atresplayer.tv.ui.home.epg.live.EpgLiveViewModel
import com.dorroria.atresplayer.tv.ui.home.main.ChannelPageViewModel
import com.dorroria.atresplayer.tv.ui.home.menu.AccountMenuViewModel
import com.dorroria.atresplayer.tv.ui.home.menu.legalandprivacy.LegalPrivacyViewModel
import com.dorroria.atresplayer.tv.ui.home.menu.logout.LogoutViewModel
import com.dorroria.atresplayer.tv.ui.home.menu.main.HomeMenuViewModel
import com.dorroria.atresplayer.tv.ui.home.menu.myzone.MyZoneViewModel
import com.dorroria.atresplayer.tv.ui.home.menu.parentalcontrolconfig.ParentalControlConfigViewModel
import com.dorroria.atresplayer.tv.ui.home.menu.personaldata.PersonalDataViewModel
import com.dorroria.atresplayer.tv.ui.home.menu.search.SearchViewModel
import com.dorroria.atresplayer.tv.ui.home.menu.submenu.help.HelpViewModel
import com.dorroria.atresplayer.tv.ui.home.menu.submenu.myaccount.changepassword.ChangePasswordViewModelImpl
import com.dorroria.atresplayer.tv.ui.home.originals.OriginalsViewModel2
import com.dorroria.atresplayer.tv.ui.home.rows.HomeRowViewModel
import com.dorroria.atresplayer.tv.ui.home.rows.HomeRowsViewModel
import com.dorroria.atresplayer.tv.ui.home.rows.RowsViewModel
import com.dorroria.atresplayer.tv.ui.legal.LegalViewModel
import com.dorroria.atresplayer.tv.ui.legal.UnsubscribeFunnelViewModel
import com.dorroria.atresplayer.tv.ui.login.LoginViewModel
import com.dorroria.atresplayer.tv.ui.login.recoverPassword.RecoverPasswordViewModel
import com.dorroria.atresplayer.tv.ui.marketing.PageMarketingViewModel
import com.dorroria.atresplayer.tv.ui.marketing.PageMarketingViewModel2
import com.dorroria.atresplayer.tv.ui.mustbuy.MustBuyViewModel
import com.dorroria.atresplayer.tv.ui.payment.PaymentViewModel
import com.dorroria.atresplayer.tv.ui.player.PlayerViewModel
import com.dorroria.atresplayer.tv.ui.player.PlayerViewModel2
import com.dorroria.atresplayer.tv.ui.player.video.PlayerViewModelImpl
import com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol.ParentalPinViewModelImpl
import com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol.recoverpin.DefaultRecoverPinViewModel
import com.dorroria.atresplayer.tv.ui.player.video.recommendations.RecommendationsViewModel
import com.dorroria.atresplayer.tv.ui.player.video.settings.LanguageSettingsViewModel
import com.dorroria.atresplayer.tv.ui.profiles.ProfilesViewModel
import com.dorroria.atresplayer.tv.ui.profiles.create.CreateProfileViewModel
import com.dorroria.atresplayer.tv.ui.profiles.dialog.ProfileDialogViewModel
import com.dorroria.atresplayer.tv.ui.profiles.dialog.ProfileQrViewModel
import com.dorroria.atresplayer.tv.ui.schedulemodals.playnow.PlayNowViewModel
import com.dorroria.atresplayer.tv.ui.splash.SplashViewModel
import com.dorroria.atresplayer.tv.ui.startover.StartOverViewModel
import com.dorroria.atresplayer.tv.ui.startup.StartupViewModel
import com.dorroria.atresplayer.tv.ui.subscriptions.SubscriptionViewModel
import com.dorroria.atresplayer.tv.ui.home2.U7dViewModel
import com.dorroria.atresplayer.tv.ui.updategoogleplayservices.UpdateGooglePlayServicesViewModel
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertViewModel
import com.velrilix.atresplayercore.sharedlite.cmp.manager.CmpManagerImpl
import dagger.Binds
import dagger.Module

@Module
abstract class PresenterBindingsModule {
    /**
     * Method and parameter names are labels only. Renaming one changes no binding, and the names
     * need not match the bound class; this one binds GenericTextCardViewModel.
     */
    @Binds
    abstract fun bindLeanbackCardPresenter(presenter: GenericTextCardViewModel): ViewModel

    /**
     * The ordinal words in the card method names (Alt, Third, Fourth…) set no order. Dagger
     * applies no sequence to these bindings, so they can be reordered freely.
     */
    @Binds
    abstract fun bindLeanbackCardAltPresenter(presenter: Top10ViewModel): ViewModel

    @Binds
    abstract fun bindLeanbackCardThirdPresenter(presenter: VerticalCardViewModel): ViewModel

    @Binds
    abstract fun bindLeanbackCardFourthPresenter(presenter: NotificationViewModel): ViewModel

    @Binds
    abstract fun bindLeanbackCardFifthPresenter(presenter: OfferCardViewModel): ViewModel

    @Binds
    abstract fun bindLeanbackCardSixthPresenter(presenter: AudioDescriptionViewModel): ViewModel

    @Binds
    abstract fun bindLeanbackCardSeventhPresenter(presenter: SeasonViewModel): ViewModel

    @Binds
    abstract fun bindLeanbackCardEighthPresenter(presenter: TextCardViewModel): ViewModel

    @Binds
    abstract fun bindLeanbackCardNinthPresenter(presenter: PromotionCardViewModel): ViewModel

    @Binds
    abstract fun bindLeanbackCardTenthPresenter(presenter: FaceCardViewModel): ViewModel

    @Binds
    abstract fun bindLeanbackCardEleventhPresenter(presenter: SeeMoreViewModel): ViewModel

    @Binds
    abstract fun bindLeanbackCardTwelfthPresenter(presenter: TagViewModel): ViewModel

    @Binds
    abstract fun bindLeanbackCardThirteenthPresenter(presenter: ImageCardViewModel): ViewModel

    @Binds
    abstract fun bindLeanbackCardFourteenthPresenter(presenter: HorizontalCardViewModel): ViewModel

    @Binds
    abstract fun bindLeanbackCardFifteenthPresenter(presenter: GenericHorizontalCardViewModel): ViewModel

    @Binds
    abstract fun bindChoicePresenter(presenter: ChoiceViewModel2): ViewModel

    @Binds
    abstract fun bindUserAlertPresenter(presenter: UserAlertViewModel): ViewModel

    @Binds
    abstract fun bindOriginalsPresenter(presenterImpl: OriginalsViewModel2): ViewModel

    @Binds
    abstract fun bindHomePresenter(presenter: HomeViewModel): ViewModel

    /**
     * HomeRowViewModel, RowsViewModel and HomeRowsViewModel are three distinct classes, each
     * needing its own line. The Alt/Wide suffixes do not say which class is bound, so read the
     * parameter type.
     */
    @Binds
    abstract fun bindHomeRowsPresenter(presenter: HomeRowViewModel): ViewModel

    @Binds
    abstract fun bindHomeRowsAltPresenter(presenter: RowsViewModel): ViewModel

    @Binds
    abstract fun bindHomeRowsWidePresenter(presenter: HomeRowsViewModel): ViewModel

    @Binds
    abstract fun bindHomeMainPresenter(presenter: ChannelPageViewModel): ViewModel

    /**
     * Binds HomeMenuViewModel. The next method, despite its HomeMenu name, binds
     * AccountMenuViewModel.
     */
    @Binds
    abstract fun bindMenuMainPresenter(presenter: HomeMenuViewModel): ViewModel

    @Binds
    abstract fun bindHomeMenuPresenter(presenter: AccountMenuViewModel): ViewModel

    @Binds
    abstract fun bindLegalAndPrivacyPresenter(presenter: LegalPrivacyViewModel): ViewModel

    @Binds
    abstract fun bindLogoutPresenter(presenter: LogoutViewModel): ViewModel

    @Binds
    abstract fun bindSearchPresenter(presenter: SearchViewModel): ViewModel

    @Binds
    abstract fun bindGenrePresenter(presenter: TagGenreViewModel): ViewModel

    @Binds
    abstract fun bindParentalControlConfigPresenter(presenter: ParentalControlConfigViewModel): ViewModel

    /**
     * PageMarketingViewModel and PageMarketingViewModel2 are separate classes, bound
     * independently. Removing one line leaves the other binding in place.
     */
    @Binds
    abstract fun bindMarketingPresenter(presenter: PageMarketingViewModel): ViewModel

    @Binds
    abstract fun bindMarketingAltPresenter(presenter: PageMarketingViewModel2): ViewModel

    @Binds
    abstract fun bindLoginPresenter(presenter: LoginViewModel): ViewModel

    @Binds
    abstract fun bindRecoverPasswordPresenter(presenter: RecoverPasswordViewModel): ViewModel

    @Binds
    abstract fun bindHelpPresenter(presenter: HelpViewModel): ViewModel

    @Binds
    abstract fun bindChangePasswordPresenter(presenter: ChangePasswordViewModelImpl): ViewModel

    @Binds
    abstract fun bindMyZonePresenter(presenter: MyZoneViewModel): ViewModel

    @Binds
    abstract fun bindPersonalDataPresenter(presenter: PersonalDataViewModel): ViewModel

    @Binds
    abstract fun bindPaymentPresenter(presenter: PaymentViewModel): ViewModel

    @Binds
    abstract fun bindLegalPresenter(presenter: LegalViewModel): ViewModel

    /**
     * Binds UnsubscribeFunnelViewModel even though the method name points at the legal screen.
     */
    @Binds
    abstract fun bindLegalAltPresenter(presenter: UnsubscribeFunnelViewModel): ViewModel

    @Binds
    abstract fun bindProfilesPresenter(presenter: ProfilesViewModel): ViewModel

    @Binds
    abstract fun bindProfilesDialogAltPresenter(presenter: ProfileQrViewModel): ViewModel

    @Binds
    abstract fun bindProfilesDialogPresenter(presenter: ProfileDialogViewModel): ViewModel

    @Binds
    abstract fun bindProfileCreatePresenter(presenter: CreateProfileViewModel): ViewModel

    @Binds
    abstract fun bindSplashPresenter(presenter: SplashViewModel): ViewModel

    @Binds
    abstract fun bindMustBuyPresenter(presenter: MustBuyViewModel): ViewModel

    /**
     * PlayerViewModel, PlayerViewModel2 and PlayerViewModelImpl from the video package are three
     * separate classes, each bound on its own line.
     */
    @Binds
    abstract fun bindPlayerPresenter(presenter: PlayerViewModel): ViewModel

    @Binds
    abstract fun bindPlayerAltPresenter(presenter: PlayerViewModel2): ViewModel

    @Binds
    abstract fun bindEpisodeModalPresenter(presenter: EpisodeModalViewModelImpl): ViewModel

    @Binds
    abstract fun bindRecommendationsPresenter(presenter: RecommendationsViewModel): ViewModel

    @Binds
    abstract fun bindVideoPlayerPresenter(presenter: PlayerViewModelImpl): ViewModel

    @Binds
    abstract fun bindVideoSettingsPresenter(presenter: LanguageSettingsViewModel): ViewModel

    @Binds
    abstract fun bindPlayerParentalControlPresenter(presenter: ParentalPinViewModelImpl): ViewModel

    @Binds
    abstract fun bindDetailFormatPresenter(presenter: FormatDetailViewModel2): ViewModel

    @Binds
    abstract fun bindDetailFacePresenter(presenter: FacePageViewModel): ViewModel

    @Binds
    abstract fun bindDetailCategoryPresenter(presenter: CategoryDetailViewModel): ViewModel

    @Binds
    abstract fun bindDetailTagPresenter(presenter: TagDetailViewModel): ViewModel

    @Binds
    abstract fun bindDetailOfferPresenter(presenter: OfferViewModel): ViewModel

    @Binds
    abstract fun bindStartupPresenter(presenter: StartupViewModel): ViewModel

    @Binds
    abstract fun bindSubscriptionsPresenter(presenter: SubscriptionViewModel): ViewModel

    @Binds
    abstract fun bindPlayNowPresenter(presenter: PlayNowViewModel): ViewModel

    @Binds
    abstract fun bindEpgPresenter(presenter: EpgViewModel): ViewModel

    @Binds
    abstract fun bindEpgDaysTabPresenter(presenter: DaysTabViewModel): ViewModel

    @Binds
    abstract fun bindEpgGridPresenter(presenter: EpgGridViewModel2): ViewModel

    @Binds
    abstract fun bindEpgGrouperPresenter(presenter: EpgGrouperViewModel): ViewModel

    @Binds
    abstract fun bindEpgLivePresenter(presenter: EpgLiveViewModel): ViewModel

    @Binds
    abstract fun bindErrorPresenter(presenter: ErrorViewModelImpl): ViewModel

    @Binds
    abstract fun bindGenericRowPresenter(presenter: GenericRowViewModel2): ViewModel

    /**
     * This binds GenericRowViewModel, while bindGenericRowPresenter above binds
     * GenericRowViewModel2.
     */
    @Binds
    abstract fun bindGenericRowActivityPresenter(activityPresenterImpl: GenericRowViewModel): ViewModel

    @Binds
    abstract fun bindGenericGridPresenter(presenter: GenericGridViewModel): ViewModel

    @Binds
    abstract fun bindStartOverPresenter(presenter: StartOverViewModel): ViewModel

    @Binds
    abstract fun bindConcurrentsPresenter(presenter: ConcurrentViewModel): ViewModel

    /**
     * Unlike most entries, this is exposed as TifPresenter, not ViewModel. Injecting TifPresenter
     * yields TvInputChannelProvider.
     */
    @Binds
    abstract fun bindTvInputPresenter(presenter: TvInputChannelProvider): TifPresenter

    @Binds
    abstract fun bindDeleteContinueWatchingPresenter(presenter: DeleteContinueWatchingViewModel): ViewModel

    @Binds
    abstract fun bindAdsPresenter(presenter: AdsConsentViewModel): ViewModel

    /**
     * CmpManagerImpl comes from the shared core package. Because it is bound as ViewModel, it has
     * to extend ViewModel for this declaration to compile.
     */
    @Binds
    abstract fun bindCmpManager(presenter: CmpManagerImpl): ViewModel

    @Binds
    abstract fun bindAggregatorPresenter(presenter: AggregatorViewModel): ViewModel

    @Binds
    abstract fun bindUpdateGooglePlayServicesPresenter(presenter: UpdateGooglePlayServicesViewModel): ViewModel

    @Binds
    abstract fun bindCmpResponsePresenter(presenter: CmpWallViewModel): ViewModel

    /**
     * Exposed as DeeplinkPresenter, so injecting that interface yields DeeplinkViewModelImpl.
     */
    @Binds
    abstract fun bindDeeplinkPresenter(presenter: DeeplinkViewModelImpl): DeeplinkPresenter

    @Binds
    abstract fun bindLaunchMetricsPresenter(presenter: LaunchReporterViewModel): ViewModel

    @Binds
    abstract fun bindU7dPresenter(presenterImpl: U7dViewModel): ViewModel

    @Binds
    abstract fun bindFirstAccessPresenter(presenter: FirstAccessViewModel): ViewModel

    /**
     * Binds NavigationMenuViewModel; HomeViewModel has its own binding in bindHomePresenter.
     */
    @Binds
    abstract fun bindHomeScreenPresenter(presenter: NavigationMenuViewModel): ViewModel

    /**
     * DefaultRecoverPinViewModel is a separate class from ParentalPinViewModelImpl, which
     * bindPlayerParentalControlPresenter binds above.
     */
    @Binds
    abstract fun bindRecoverPinPresenter(presenter: DefaultRecoverPinViewModel): ViewModel
}
