/*
 * Registers view models with Dagger for ViewModelFactory. Each @Binds @IntoMap method adds one
 * entry to a multibound Map<Class<out ViewModel>, Provider<ViewModel>>, keyed by the class named
 * in @ViewModelKey, and ViewModelFactory receives that whole map and searches it on every create
 * call. Two methods, for TifPresenter and DeeplinkPresenter, instead bind an implementation to an
 * interface and add no map entry. Dagger reads only annotations and signatures, so method names,
 * parameter names and declaration order change nothing; the key class and the parameter type are
 * what matter.
 */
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
import com.dorroria.atresplayer.tv.ui.useralert.AlertBannerPresenter
import com.velrilix.atresplayercore.sharedlite.cmp.manager.CmpManagerImpl
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class PresenterBindingsModule {
    /**
     * The first fifteen entries, down to GenericHorizontalCardViewModel, register the card view
     * models from the presenterleanback package, each under its own class, so no two card classes
     * share an entry or an instance.
     */
    @Binds
    @IntoMap
    @ViewModelKey(GenericTextCardViewModel::class)
    abstract fun bindLeanbackCardPresenter(presenter: GenericTextCardViewModel): ViewModel

    /**
     * The method name says Alt, and the next ones count from Third to Fifteenth, yet each binds an
     * unrelated card class; Dagger ignores these names, so a method can be renamed without effect,
     * but its key and parameter must change together.
     */
    @Binds
    @IntoMap
    @ViewModelKey(Top10ViewModel::class)
    abstract fun bindLeanbackCardAltPresenter(presenter: Top10ViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(VerticalCardViewModel::class)
    abstract fun bindLeanbackCardThirdPresenter(presenter: VerticalCardViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NotificationViewModel::class)
    abstract fun bindLeanbackCardFourthPresenter(presenter: NotificationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OfferCardViewModel::class)
    abstract fun bindLeanbackCardFifthPresenter(presenter: OfferCardViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AudioDescriptionViewModel::class)
    abstract fun bindLeanbackCardSixthPresenter(presenter: AudioDescriptionViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SeasonViewModel::class)
    abstract fun bindLeanbackCardSeventhPresenter(presenter: SeasonViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TextCardViewModel::class)
    abstract fun bindLeanbackCardEighthPresenter(presenter: TextCardViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PromotionCardViewModel::class)
    abstract fun bindLeanbackCardNinthPresenter(presenter: PromotionCardViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FaceCardViewModel::class)
    abstract fun bindLeanbackCardTenthPresenter(presenter: FaceCardViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SeeMoreViewModel::class)
    abstract fun bindLeanbackCardEleventhPresenter(presenter: SeeMoreViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TagViewModel::class)
    abstract fun bindLeanbackCardTwelfthPresenter(presenter: TagViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ImageCardViewModel::class)
    abstract fun bindLeanbackCardThirteenthPresenter(presenter: ImageCardViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HorizontalCardViewModel::class)
    abstract fun bindLeanbackCardFourteenthPresenter(presenter: HorizontalCardViewModel): ViewModel

    /**
     * Every entry in this module uses the same class for key and parameter. A mismatch would still
     * compile whenever the parameter extends ViewModel: a key A with parameter B makes create
     * return a B for a request of A, the unchecked cast in ViewModelFactory lets it through, and
     * the ClassCastException then surfaces in the caller instead.
     */
    @Binds
    @IntoMap
    @ViewModelKey(GenericHorizontalCardViewModel::class)
    abstract fun bindLeanbackCardFifteenthPresenter(presenter: GenericHorizontalCardViewModel): ViewModel

    /**
     * Classes with a 2 suffix are keys of their own; this module has no plain ChoiceViewModel
     * entry, so only a request for ChoiceViewModel2 or a supertype of it finds this one.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ChoiceViewModel2::class)
    abstract fun bindChoicePresenter(presenter: ChoiceViewModel2): ViewModel

    /**
     * AlertBannerPresenter is bound as ViewModel, which compiles only if it extends ViewModel; in
     * this module, type names ending in Presenter or Impl do not separate view models from other
     * types, only the return type does.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AlertBannerPresenter::class)
    abstract fun bindUserAlertPresenter(presenter: AlertBannerPresenter): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OriginalsViewModel2::class)
    abstract fun bindOriginalsPresenter(presenterImpl: OriginalsViewModel2): ViewModel

    /**
     * Because the map values are Providers, building the map constructs none of these view models;
     * the dependencies of HomeViewModel are checked when the graph compiles but created only when
     * it is first requested.
     */
    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel::class)
    abstract fun bindHomePresenter(presenter: HomeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HomeRowViewModel::class)
    abstract fun bindHomeRowsPresenter(presenter: HomeRowViewModel): ViewModel

    /**
     * HomeRowViewModel, RowsViewModel and HomeRowsViewModel are three separate keys; a request for
     * one of them matches another only when the requested class is a supertype of that other
     * class, through the isAssignableFrom check in create.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RowsViewModel::class)
    abstract fun bindHomeRowsAltPresenter(presenter: RowsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HomeRowsViewModel::class)
    abstract fun bindHomeRowsWidePresenter(presenter: HomeRowsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChannelPageViewModel::class)
    abstract fun bindHomeMainPresenter(presenter: ChannelPageViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HomeMenuViewModel::class)
    abstract fun bindMenuMainPresenter(presenter: HomeMenuViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AccountMenuViewModel::class)
    abstract fun bindHomeMenuPresenter(presenter: AccountMenuViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LegalPrivacyViewModel::class)
    abstract fun bindLegalAndPrivacyPresenter(presenter: LegalPrivacyViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LogoutViewModel::class)
    abstract fun bindLogoutPresenter(presenter: LogoutViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SearchViewModel::class)
    abstract fun bindSearchPresenter(presenter: SearchViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TagGenreViewModel::class)
    abstract fun bindGenrePresenter(presenter: TagGenreViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ParentalControlConfigViewModel::class)
    abstract fun bindParentalControlConfigPresenter(presenter: ParentalControlConfigViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PageMarketingViewModel::class)
    abstract fun bindMarketingPresenter(presenter: PageMarketingViewModel): ViewModel

    /**
     * Both PageMarketingViewModel and PageMarketingViewModel2 stay registered, so either can be
     * requested; removing one entry breaks only requests that resolve to that class, and only at
     * runtime.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PageMarketingViewModel2::class)
    abstract fun bindMarketingAltPresenter(presenter: PageMarketingViewModel2): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel::class)
    abstract fun bindLoginPresenter(presenter: LoginViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RecoverPasswordViewModel::class)
    abstract fun bindRecoverPasswordPresenter(presenter: RecoverPasswordViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HelpViewModel::class)
    abstract fun bindHelpPresenter(presenter: HelpViewModel): ViewModel

    /**
     * Impl classes are keyed by the Impl class itself, so a caller must ask for
     * ChangePasswordViewModelImpl or an abstract class it extends; an interface cannot be
     * requested, because create requires T to extend ViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ChangePasswordViewModelImpl::class)
    abstract fun bindChangePasswordPresenter(presenter: ChangePasswordViewModelImpl): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MyZoneViewModel::class)
    abstract fun bindMyZonePresenter(presenter: MyZoneViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PersonalDataViewModel::class)
    abstract fun bindPersonalDataPresenter(presenter: PersonalDataViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PaymentViewModel::class)
    abstract fun bindPaymentPresenter(presenter: PaymentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LegalViewModel::class)
    abstract fun bindLegalPresenter(presenter: LegalViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(UnsubscribeFunnelViewModel::class)
    abstract fun bindLegalAltPresenter(presenter: UnsubscribeFunnelViewModel): ViewModel

    /**
     * ViewModelProvider calls the factory only when its store has no instance for the requested
     * class, so each owner keeps one ProfilesViewModel for its lifetime even though an unscoped
     * Dagger Provider returns a new object on every get().
     */
    @Binds
    @IntoMap
    @ViewModelKey(ProfilesViewModel::class)
    abstract fun bindProfilesPresenter(presenter: ProfilesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProfileQrViewModel::class)
    abstract fun bindProfilesDialogAltPresenter(presenter: ProfileQrViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProfileDialogViewModel::class)
    abstract fun bindProfilesDialogPresenter(presenter: ProfileDialogViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CreateProfileViewModel::class)
    abstract fun bindProfileCreatePresenter(presenter: CreateProfileViewModel): ViewModel

    /**
     * SplashViewModel and StartupViewModel are unrelated entries; create does not link them, and
     * ViewModelProvider keeps one of each per owner, so an owner holding both has two independent
     * instances.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SplashViewModel::class)
    abstract fun bindSplashPresenter(presenter: SplashViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MustBuyViewModel::class)
    abstract fun bindMustBuyPresenter(presenter: MustBuyViewModel): ViewModel

    /**
     * If one keyed class extends another, which for PlayerViewModel, PlayerViewModel2 and
     * PlayerViewModelImpl depends on their own declarations, a request for the parent matches both
     * keys and create takes whichever the map yields first; a supertype request is predictable
     * only when exactly one key extends it.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PlayerViewModel::class)
    abstract fun bindPlayerPresenter(presenter: PlayerViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PlayerViewModel2::class)
    abstract fun bindPlayerAltPresenter(presenter: PlayerViewModel2): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(EpisodeModalViewModelImpl::class)
    abstract fun bindEpisodeModalPresenter(presenter: EpisodeModalViewModelImpl): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RecommendationsViewModel::class)
    abstract fun bindRecommendationsPresenter(presenter: RecommendationsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PlayerViewModelImpl::class)
    abstract fun bindVideoPlayerPresenter(presenter: PlayerViewModelImpl): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LanguageSettingsViewModel::class)
    abstract fun bindVideoSettingsPresenter(presenter: LanguageSettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ParentalPinViewModelImpl::class)
    abstract fun bindPlayerParentalControlPresenter(presenter: ParentalPinViewModelImpl): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FormatDetailViewModel2::class)
    abstract fun bindDetailFormatPresenter(presenter: FormatDetailViewModel2): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FacePageViewModel::class)
    abstract fun bindDetailFacePresenter(presenter: FacePageViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CategoryDetailViewModel::class)
    abstract fun bindDetailCategoryPresenter(presenter: CategoryDetailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TagDetailViewModel::class)
    abstract fun bindDetailTagPresenter(presenter: TagDetailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OfferViewModel::class)
    abstract fun bindDetailOfferPresenter(presenter: OfferViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(StartupViewModel::class)
    abstract fun bindStartupPresenter(presenter: StartupViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SubscriptionViewModel::class)
    abstract fun bindSubscriptionsPresenter(presenter: SubscriptionViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PlayNowViewModel::class)
    abstract fun bindPlayNowPresenter(presenter: PlayNowViewModel): ViewModel

    /**
     * A class with no entry anywhere in the component's map is not a build error: the graph still
     * compiles, and create throws IllegalArgumentException naming the class when it is first
     * requested.
     */
    @Binds
    @IntoMap
    @ViewModelKey(EpgViewModel::class)
    abstract fun bindEpgPresenter(presenter: EpgViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DaysTabViewModel::class)
    abstract fun bindEpgDaysTabPresenter(presenter: DaysTabViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(EpgGridViewModel2::class)
    abstract fun bindEpgGridPresenter(presenter: EpgGridViewModel2): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(EpgGrouperViewModel::class)
    abstract fun bindEpgGrouperPresenter(presenter: EpgGrouperViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(EpgLiveViewModel::class)
    abstract fun bindEpgLivePresenter(presenter: EpgLiveViewModel): ViewModel

    /**
     * If constructing ErrorViewModelImpl throws inside Provider.get(), ViewModelFactory rethrows
     * the exception wrapped in a RuntimeException, as it does for every entry.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ErrorViewModelImpl::class)
    abstract fun bindErrorPresenter(presenter: ErrorViewModelImpl): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(GenericRowViewModel2::class)
    abstract fun bindGenericRowPresenter(presenter: GenericRowViewModel2): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(GenericRowViewModel::class)
    abstract fun bindGenericRowActivityPresenter(activityPresenterImpl: GenericRowViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(GenericGridViewModel::class)
    abstract fun bindGenericGridPresenter(presenter: GenericGridViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(StartOverViewModel::class)
    abstract fun bindStartOverPresenter(presenter: StartOverViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ConcurrentViewModel::class)
    abstract fun bindConcurrentsPresenter(presenter: ConcurrentViewModel): ViewModel

    @Binds
    abstract fun bindTvInputPresenter(presenter: TvInputChannelProvider): TifPresenter

    @Binds
    @IntoMap
    @ViewModelKey(DeleteContinueWatchingViewModel::class)
    abstract fun bindDeleteContinueWatchingPresenter(presenter: DeleteContinueWatchingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AdsConsentViewModel::class)
    abstract fun bindAdsPresenter(presenter: AdsConsentViewModel): ViewModel

    /**
     * CmpManagerImpl comes from the shared library package rather than this app; the entry
     * compiles only while that class extends ViewModel and has an injectable constructor, so
     * changing it there can break this graph.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CmpManagerImpl::class)
    abstract fun bindCmpManager(presenter: CmpManagerImpl): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AggregatorViewModel::class)
    abstract fun bindAggregatorPresenter(presenter: AggregatorViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(UpdateGooglePlayServicesViewModel::class)
    abstract fun bindUpdateGooglePlayServicesPresenter(presenter: UpdateGooglePlayServicesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CmpWallViewModel::class)
    abstract fun bindCmpResponsePresenter(presenter: CmpWallViewModel): ViewModel

    /**
     * Like the TifPresenter binding, this adds no map entry; DeeplinkViewModelImpl reaches callers
     * only through injection of DeeplinkPresenter, so it is never created through
     * ViewModelFactory.
     */
    @Binds
    abstract fun bindDeeplinkPresenter(presenter: DeeplinkViewModelImpl): DeeplinkPresenter

    /**
     * LaunchReporterViewModel sits under a metrics package yet is registered exactly like the
     * screen view models, so it can be obtained through ViewModelProvider with this factory and is
     * cached per owner.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LaunchReporterViewModel::class)
    abstract fun bindLaunchMetricsPresenter(presenter: LaunchReporterViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(U7dViewModel::class)
    abstract fun bindU7dPresenter(presenterImpl: U7dViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FirstAccessViewModel::class)
    abstract fun bindFirstAccessPresenter(presenter: FirstAccessViewModel): ViewModel

    /**
     * bindHomeScreenPresenter binds NavigationMenuViewModel, not HomeViewModel, which has its own
     * entry in bindHomePresenter.
     */
    @Binds
    @IntoMap
    @ViewModelKey(NavigationMenuViewModel::class)
    abstract fun bindHomeScreenPresenter(presenter: NavigationMenuViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DefaultRecoverPinViewModel::class)
    abstract fun bindRecoverPinPresenter(presenter: DefaultRecoverPinViewModel): ViewModel
}
