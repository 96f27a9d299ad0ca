/*
 * Builds the dagger-android map from each injectable class to the factory of its own subcomponent.
 * The @Module annotation installs the subcomponents, and each @Binds @IntoMap @ClassKey method
 * adds one entry whose key is the injected class and whose value is that subcomponent's factory.
 * On injection, the dispatching injector looks up the instance's exact runtime class, so
 * superclasses and subclasses never match. A missing key fails at runtime, while a duplicate key
 * or an uninstalled subcomponent fails at compile time. The subcomponent list and the bindings run
 * in the same order, with one binding for each of the 103 listed subcomponents, so a new screen
 * needs an addition to both.
 */
package com.dorroria.atresplayer.tv.di

import com.dorroria.atresplayer.tv.payment.PaymentValidatePurchasePendingJobService
import com.velrilix.payment.ui.PaymentFragment
import com.dorroria.atresplayer.tv.recommendations.RecommenderJobService
import com.dorroria.atresplayer.tv.recommendations.RunOnInstallReceiver
import com.dorroria.atresplayer.tv.tvinput.RichTvInputClearReceiver
import com.dorroria.atresplayer.tv.tvinput.RichTvInputJobServiceCustom
import com.dorroria.atresplayer.tv.ui.ads.AdFragment
import com.dorroria.atresplayer.tv.ui.aggregator.AggregatorActivity
import com.dorroria.atresplayer.tv.ui.aggregator.AggregatorFragment
import com.dorroria.atresplayer.tv.ui.choice.ChoiceActivity
import com.dorroria.atresplayer.tv.ui.choice.ChoiceFragment
import com.dorroria.atresplayer.tv.ui.cmpresponse.CmpWallActivity
import com.dorroria.atresplayer.tv.ui.concurrents.ConcurrentActivity
import com.dorroria.atresplayer.tv.ui.concurrents.ConcurrentFragment
import com.dorroria.atresplayer.tv.ui.deeplink.DeeplinkActivity
import com.dorroria.atresplayer.tv.ui.deeplink.DeeplinkService
import com.dorroria.atresplayer.tv.ui.detail.category.CategoryDetailActivity
import com.dorroria.atresplayer.tv.ui.detail.category.CategoryFragment
import com.dorroria.atresplayer.tv.ui.detail.face.FaceDetailActivity
import com.dorroria.atresplayer.tv.ui.detail.face.FaceDetailFragment
import com.dorroria.atresplayer.tv.ui.detail.format.FormatDetailActivity
import com.dorroria.atresplayer.tv.ui.detail.format.FormatMainFragment
import com.dorroria.atresplayer.tv.ui.detail.format.deletecontinuewatching.DeleteContinueWatchingActivity
import com.dorroria.atresplayer.tv.ui.detail.format.deletecontinuewatching.DeleteContinueWatchingFragment
import com.dorroria.atresplayer.tv.ui.detail.offer.OfferDetailActivity
import com.dorroria.atresplayer.tv.ui.detail.offer.OfferDetailFragment
import com.dorroria.atresplayer.tv.ui.detail.tag.TagDetailActivity
import com.dorroria.atresplayer.tv.ui.detail.tag.TagDetailFragment
import com.dorroria.atresplayer.tv.ui.episodemodal.EpisodeModalDialogFragment
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity
import com.dorroria.atresplayer.tv.ui.error.ErrorFragment
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.genericgrid.GenericGridActivity
import com.dorroria.atresplayer.tv.ui.genericgrid.GenericGridFragment
import com.dorroria.atresplayer.tv.ui.genericmodal.GenericModal
import com.dorroria.atresplayer.tv.ui.genericrow.GenericRowActivity
import com.dorroria.atresplayer.tv.ui.genericrow.GenericRowFragment
import com.dorroria.atresplayer.tv.ui.genre.TagDistribActivity
import com.dorroria.atresplayer.tv.ui.genre.TagDistribFragment
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.home.epg.EpgFragment
import com.dorroria.atresplayer.tv.ui.home.epg.grid.EpgGridFragment
import com.dorroria.atresplayer.tv.ui.home.epg.live.EpgLiveFragment
import com.dorroria.atresplayer.tv.ui.home.main.ChannelFragment
import com.dorroria.atresplayer.tv.ui.home.menu.legalandprivacy.LegalAndPrivacyA3MediaSettingActivity
import com.dorroria.atresplayer.tv.ui.home.menu.legalandprivacy.LegalAndPrivacyFragment
import com.dorroria.atresplayer.tv.ui.home.menu.legalandprivacy.LegalAndPrivacyFragment2
import com.dorroria.atresplayer.tv.ui.home.menu.logout.LogoutFragment
import com.dorroria.atresplayer.tv.ui.home.menu.main.HomeMenuFragment
import com.dorroria.atresplayer.tv.ui.home.menu.myzone.MyZoneFragment
import com.dorroria.atresplayer.tv.ui.home.menu.parentalcontrolconfig.ParentalControlConfigFragment
import com.dorroria.atresplayer.tv.ui.home.menu.personaldata.PersonalDataFragment
import com.dorroria.atresplayer.tv.ui.home.menu.search.SearchFragment
import com.dorroria.atresplayer.tv.ui.home.menu.submenu.help.HelpFragment
import com.dorroria.atresplayer.tv.ui.home.menu.submenu.myaccount.changepassword.ChangePasswordFragment
import com.dorroria.atresplayer.tv.ui.home.originals.OriginalsScreen
import com.dorroria.atresplayer.tv.ui.home.rows.GridRowFragment
import com.dorroria.atresplayer.tv.ui.home.rows.RowsFragment
import com.dorroria.atresplayer.tv.ui.home2.SectionFragment
import com.dorroria.atresplayer.tv.ui.legal.LegalTextActivity
import com.dorroria.atresplayer.tv.ui.legal.SurveyWebViewActivity
import com.dorroria.atresplayer.tv.ui.login.login.LoginActivity
import com.dorroria.atresplayer.tv.ui.login.login.LoginFragment
import com.dorroria.atresplayer.tv.ui.login.login.LoginWithAccountActivity
import com.dorroria.atresplayer.tv.ui.login.recoverPassword.RecoverPasswordActivity
import com.dorroria.atresplayer.tv.ui.login.register.RegisterActivity
import com.dorroria.atresplayer.tv.ui.marketing.PageMarketingActivity
import com.dorroria.atresplayer.tv.ui.marketing.PageMarketingFragment
import com.dorroria.atresplayer.tv.ui.marketing.horizontalformat.HorizontalFormatFragment
import com.dorroria.atresplayer.tv.ui.marketing.verticalformat.MarketingVerticalFormatFragment
import com.dorroria.atresplayer.tv.ui.mustbuy.MustBuyActivity
import com.dorroria.atresplayer.tv.ui.mustbuy.MustBuyFragment
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import com.dorroria.atresplayer.tv.ui.player.video.VideoFragment
import com.dorroria.atresplayer.tv.ui.player.video.controls.CustomPlaybackOverlayFragment
import com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol.ParentalControlActivity
import com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol.ParentalPinFragment
import com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol.recoverpin.RecoverPinSuccessActivity
import com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol.recoverpin.RecoverPinSuccessFragment
import com.dorroria.atresplayer.tv.ui.player.video.recommendations.NextVideoFragment
import com.dorroria.atresplayer.tv.ui.player.video.recommendations.RecommendationsFragment
import com.dorroria.atresplayer.tv.ui.player.video.recommendations.RecommendationsFragment2
import com.dorroria.atresplayer.tv.ui.player.video.settings.LanguageSettingsFragment
import com.dorroria.atresplayer.tv.ui.profiles.ProfilesActivity
import com.dorroria.atresplayer.tv.ui.profiles.ProfilesFragment
import com.dorroria.atresplayer.tv.ui.profiles.create.CreateProfileActivity
import com.dorroria.atresplayer.tv.ui.profiles.create.CreateProfileFragment
import com.dorroria.atresplayer.tv.ui.profiles.dialog.ProfileDialogFragment
import com.dorroria.atresplayer.tv.ui.schedulemodals.playnow.PlayNowFragment
import com.dorroria.atresplayer.tv.ui.splash.SplashActivity
import com.dorroria.atresplayer.tv.ui.startover.StartOverActivity
import com.dorroria.atresplayer.tv.ui.startover.StartOverFragment
import com.dorroria.atresplayer.tv.ui.subscriptions.ManageSubscriptionFragment
import com.dorroria.atresplayer.tv.ui.subscriptions.ManageSubscriptionsActivity
import com.dorroria.atresplayer.tv.ui.subscriptions.crossgrade.CrossgradeActivity
import com.dorroria.atresplayer.tv.ui.subscriptions.unsubscribe.ConfirmUnsubscribeActivity
import com.dorroria.atresplayer.tv.ui.subscriptions.unsubscribe.ConfirmUnsubscribeFragment
import com.dorroria.atresplayer.tv.ui.updategoogleplayservices.UpdateGooglePlayServicesActivity
import com.dorroria.atresplayer.tv.ui.updategoogleplayservices.UpdateGooglePlayServicesFragment
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertActivity
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertFragment
import com.dorroria.atresplayer.tv.util.CapabilityRequestReceiver
import com.dorroria.atresplayer.tv.util.CastConnectionReceiver
import dagger.Binds
import dagger.Module
import dagger.android.AndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * The dagger-android injector map: each screen, service and receiver in the build has its
 * *Subcomponent factory here, under its class, so AndroidInjection finds it.
 */
@Module(
    subcomponents = [
        AdsSubcomponent::class,
        AggregatorSubcomponent::class,
        AggregatorSubcomponent2::class,
        CapabilityRequestReceiverSubcomponent::class,
        CastConnectionReceiverSubcomponent::class,
        CategoryDetailSubcomponent::class,
        CategoryFormatSubcomponent::class,
        CategorySubcomponent::class,
        ChangePasswordSubcomponent::class,
        ChoiceSubcomponent::class,
        ChoiceSubcomponent2::class,
        CmpWallSubcomponent::class,
        ConcurrentActivitySubcomponent::class,
        ConcurrentsSubcomponent::class,
        ConfirmUnsubscribeSubcomponent::class,
        CreateProfileSubcomponent::class,
        CrossgradeSubcomponent::class,
        DeeplinkActivitySubcomponent::class,
        DeeplinkServiceSubcomponent::class,
        DeleteContinueWatchingSubcomponent::class,
        DeleteContinueWatchingSubcomponent2::class,
        EpgGridSubcomponent::class,
        EpgSubcomponent::class,
        EpisodeModalSubcomponent::class,
        ErrorActivitySubcomponent::class,
        ErrorFeatureSubcomponent::class,
        FaceDetailActivitySubcomponent::class,
        FaceDetailSubcomponent::class,
        FirstAccessSubcomponent::class,
        FormatDetailSubcomponent::class,
        GenericGridActivitySubcomponent::class,
        GenericGridFragmentSubcomponent::class,
        GenericModalSubcomponent::class,
        GenericRowActivitySubcomponent::class,
        GenericRowFragmentSubcomponent::class,
        HelpSubcomponent::class,
        HomeMainSubcomponent::class,
        HomeRowsSubcomponent::class,
        HomeRowsSubcomponent2::class,
        HomeSubcomponent::class,
        HorizontalFormatSubcomponent::class,
        LegalAndPrivacyMenuSubcomponent::class,
        LegalAndPrivacySubcomponent::class,
        LegalAndPrivacySubcomponent2::class,
        LegalTextSubcomponent::class,
        LiveEpgSubcomponent::class,
        LoginSubcomponent::class,
        LoginSubcomponent2::class,
        LoginWithAccountActivitySubcomponent::class,
        LogoutSubcomponent::class,
        MainMenuSubcomponent::class,
        ManageSubscriptionsSubcomponent::class,
        MarketingSubcomponent::class,
        MustBuySubcomponent::class,
        MustBuySubcomponent2::class,
        MyZoneSubcomponent::class,
        OfferDetailSubcomponent::class,
        OfferSubcomponent::class,
        OriginalsSubcomponent::class,
        PageMarketingSubcomponent::class,
        ParentalControlConfigSubcomponent::class,
        ParentalControlSubcomponent::class,
        ParentalControlSubcomponent2::class,
        PaymentSubcomponent::class,
        PaymentValidatePurchasePendingJobServiceSubcomponent::class,
        PersonalDataSubcomponent::class,
        PlayNowSubcomponent::class,
        PlaybackOverlaySubcomponent::class,
        PlayerRecommendationsSubcomponent::class,
        PlayerSettingsSubcomponent::class,
        PlayerSubcomponent::class,
        ProfileCreateSubcomponent::class,
        ProfileDialogSubcomponent::class,
        ProfilesSubcomponent::class,
        ProfilesSubcomponent2::class,
        RecommendationsSubcomponent::class,
        RecommenderJobServiceSubcomponent::class,
        RecoverPasswordSubcomponent::class,
        RecoverPinSubcomponent::class,
        RecoverPinSuccessSubcomponent::class,
        RegisterSubcomponent::class,
        RichTvInputJobServiceSubcomponent::class,
        RunOnInstallReceiverSubcomponent::class,
        SearchSubcomponent::class,
        SplashSubcomponent::class,
        StartOverSubcomponent::class,
        StartOverSubcomponent2::class,
        SubscriptionsSubcomponent::class,
        SurveyWebViewSubcomponent::class,
        TagDetailSubcomponent::class,
        TagDistribActivitySubcomponent::class,
        TagDistribFragmentSubcomponent::class,
        TagSubcomponent::class,
        TvInputSubcomponent::class,
        U7dSubcomponent::class,
        UnsubscribeSubcomponent::class,
        UpdateGooglePlayServicesSubcomponent::class,
        UpdateGooglePlayServicesSubcomponent2::class,
        UserAlertSubcomponent::class,
        UserAlertSubcomponent2::class,
        VerticalFormatSubcomponent::class,
        VideoPlayerSubcomponent::class,
        VideoRecommendationsSubcomponent::class,
    ]
)
/**
 * Dagger never instantiates this class; each abstract method only declares that its parameter, a
 * subcomponent factory, is the map value for the key above it.
 */
abstract class BaseModule {

    // The parameter type is AdsSubcomponentFactory rather than Factory, so renaming the nested
    // interface means changing this parameter too.
    @Binds
    @IntoMap
    @ClassKey(AdFragment::class)
    abstract fun bindAdsSubcomponentFactory(factory: AdsSubcomponent.AdsSubcomponentFactory): AndroidInjector.Factory<*>

    // This is the activity half of the Aggregator pair; AggregatorFragment gets the separate
    // AggregatorSubcomponent2 factory in the next entry.
    @Binds
    @IntoMap
    @ClassKey(AggregatorActivity::class)
    abstract fun bindAggregatorSubcomponentFactory(factory: AggregatorSubcomponent.Factory): AndroidInjector.Factory<*>

    // This is the fragment half of the Aggregator pair, so the fragment and the activity are
    // injected by different subcomponents.
    @Binds
    @IntoMap
    @ClassKey(AggregatorFragment::class)
    abstract fun bindAggregatorSubcomponent2Factory(factory: AggregatorSubcomponent2.AggregatorSubcomponentFactory): AndroidInjector.Factory<*>

    // Injecting a CapabilityRequestReceiver resolves here; because lookup is by exact class, a
    // subclass of it would need its own entry.
    @Binds
    @IntoMap
    @ClassKey(CapabilityRequestReceiver::class)
    abstract fun bindCapabilityRequestReceiverSubcomponentFactory(factory: CapabilityRequestReceiverSubcomponent.CapabilityRequestReceiverSubcomponentFactory): AndroidInjector.Factory<*>

    // This second receiver entry goes through the nested CastConnectionReceiverSubcomponentFactory
    // rather than a plain Factory.
    @Binds
    @IntoMap
    @ClassKey(CastConnectionReceiver::class)
    abstract fun bindCastConnectionReceiverSubcomponentFactory(factory: CastConnectionReceiverSubcomponent.CastConnectionReceiverSubcomponentFactory): AndroidInjector.Factory<*>

    // This is the activity-level category entry; CategoryFragment is served by
    // CategorySubcomponent two entries below, not by this one.
    @Binds
    @IntoMap
    @ClassKey(CategoryDetailActivity::class)
    abstract fun bindCategoryDetailSubcomponentFactory(factory: CategoryDetailSubcomponent.Factory): AndroidInjector.Factory<*>

    // The key is FormatMainFragment even though the subcomponent is named CategoryFormat;
    // FormatDetailActivity has its own FormatDetailSubcomponent entry further down.
    @Binds
    @IntoMap
    @ClassKey(FormatMainFragment::class)
    abstract fun bindCategoryFormatSubcomponentFactory(factory: CategoryFormatSubcomponent.Factory): AndroidInjector.Factory<*>

    // This fragment-level category entry is separate from the CategoryDetailActivity entry above.
    @Binds
    @IntoMap
    @ClassKey(CategoryFragment::class)
    abstract fun bindCategorySubcomponentFactory(factory: CategorySubcomponent.CategorySubcomponentFactory): AndroidInjector.Factory<*>

    // Only a fragment is keyed for password change in this map, and it uses a plain nested
    // Factory.
    @Binds
    @IntoMap
    @ClassKey(ChangePasswordFragment::class)
    abstract fun bindChangePasswordSubcomponentFactory(factory: ChangePasswordSubcomponent.Factory): AndroidInjector.Factory<*>

    // This is the activity half of the Choice pair; ChoiceFragment uses ChoiceSubcomponent2 in the
    // next entry.
    @Binds
    @IntoMap
    @ClassKey(ChoiceActivity::class)
    abstract fun bindChoiceSubcomponentFactory(factory: ChoiceSubcomponent.Factory): AndroidInjector.Factory<*>

    // This is the fragment half of the Choice pair; its nested factory is named
    // ChoiceSubcomponentFactory despite the 2 suffix on the subcomponent.
    @Binds
    @IntoMap
    @ClassKey(ChoiceFragment::class)
    abstract fun bindChoiceSubcomponent2Factory(factory: ChoiceSubcomponent2.ChoiceSubcomponentFactory): AndroidInjector.Factory<*>

    // CmpWallActivity is the only CmpWall key, and it goes through the nested
    // CmpWallSubcomponentFactory.
    @Binds
    @IntoMap
    @ClassKey(CmpWallActivity::class)
    abstract fun bindCmpWallSubcomponentFactory(factory: CmpWallSubcomponent.CmpWallSubcomponentFactory): AndroidInjector.Factory<*>

    // This is the activity side; the plural-named ConcurrentsSubcomponent in the next entry serves
    // the fragment.
    @Binds
    @IntoMap
    @ClassKey(ConcurrentActivity::class)
    abstract fun bindConcurrentActivitySubcomponentFactory(factory: ConcurrentActivitySubcomponent.Factory): AndroidInjector.Factory<*>

    // ConcurrentFragment is injected independently of ConcurrentActivity, through its own
    // plural-named subcomponent.
    @Binds
    @IntoMap
    @ClassKey(ConcurrentFragment::class)
    abstract fun bindConcurrentsSubcomponentFactory(factory: ConcurrentsSubcomponent.Factory): AndroidInjector.Factory<*>

    // This is the activity side of unsubscribe confirmation; ConfirmUnsubscribeFragment is keyed
    // to UnsubscribeSubcomponent much further down.
    @Binds
    @IntoMap
    @ClassKey(ConfirmUnsubscribeActivity::class)
    abstract fun bindConfirmUnsubscribeSubcomponentFactory(factory: ConfirmUnsubscribeSubcomponent.Factory): AndroidInjector.Factory<*>

    // This is the activity side of profile creation; CreateProfileFragment is keyed to
    // ProfileCreateSubcomponent further down.
    @Binds
    @IntoMap
    @ClassKey(CreateProfileActivity::class)
    abstract fun bindCreateProfileSubcomponentFactory(factory: CreateProfileSubcomponent.Factory): AndroidInjector.Factory<*>

    // Only the crossgrade activity is keyed; no crossgrade fragment appears in this map.
    @Binds
    @IntoMap
    @ClassKey(CrossgradeActivity::class)
    abstract fun bindCrossgradeSubcomponentFactory(factory: CrossgradeSubcomponent.Factory): AndroidInjector.Factory<*>

    // This is the deeplink activity entry; the DeeplinkService class gets its own subcomponent in
    // the next entry.
    @Binds
    @IntoMap
    @ClassKey(DeeplinkActivity::class)
    abstract fun bindDeeplinkActivitySubcomponentFactory(factory: DeeplinkActivitySubcomponent.Factory): AndroidInjector.Factory<*>

    // The deeplink service and activity are injected by separate subcomponents, each with a plain
    // nested Factory.
    @Binds
    @IntoMap
    @ClassKey(DeeplinkService::class)
    abstract fun bindDeeplinkServiceSubcomponentFactory(factory: DeeplinkServiceSubcomponent.Factory): AndroidInjector.Factory<*>

    // Here the unsuffixed subcomponent serves the fragment and the 2 variant serves the activity,
    // which is the reverse of the Aggregator and Choice pairs.
    @Binds
    @IntoMap
    @ClassKey(DeleteContinueWatchingFragment::class)
    abstract fun bindDeleteContinueWatchingSubcomponentFactory(factory: DeleteContinueWatchingSubcomponent.Factory): AndroidInjector.Factory<*>

    // This is the activity side of the continue-watching deletion pair, served by the 2 variant.
    @Binds
    @IntoMap
    @ClassKey(DeleteContinueWatchingActivity::class)
    abstract fun bindDeleteContinueWatchingSubcomponent2Factory(factory: DeleteContinueWatchingSubcomponent2.Factory): AndroidInjector.Factory<*>

    // EpgGridFragment, EpgFragment and EpgLiveFragment each have their own entry, so these three
    // fragments share no subcomponent here.
    @Binds
    @IntoMap
    @ClassKey(EpgGridFragment::class)
    abstract fun bindEpgGridSubcomponentFactory(factory: EpgGridSubcomponent.Factory): AndroidInjector.Factory<*>

    // The parent EPG fragment entry is separate from the grid and live EPG entries.
    @Binds
    @IntoMap
    @ClassKey(EpgFragment::class)
    abstract fun bindEpgSubcomponentFactory(factory: EpgSubcomponent.Factory): AndroidInjector.Factory<*>

    // This dialog fragment entry goes through the nested EpisodeModalSubcomponentFactory.
    @Binds
    @IntoMap
    @ClassKey(EpisodeModalDialogFragment::class)
    abstract fun bindEpisodeModalSubcomponentFactory(factory: EpisodeModalSubcomponent.EpisodeModalSubcomponentFactory): AndroidInjector.Factory<*>

    // This is the activity side of the error screens; ErrorFragment uses ErrorFeatureSubcomponent
    // in the next entry.
    @Binds
    @IntoMap
    @ClassKey(ErrorActivity::class)
    abstract fun bindErrorActivitySubcomponentFactory(factory: ErrorActivitySubcomponent.Factory): AndroidInjector.Factory<*>

    // This is the fragment side of the error screens; the name ErrorFeature does not follow the
    // class name.
    @Binds
    @IntoMap
    @ClassKey(ErrorFragment::class)
    abstract fun bindErrorFeatureSubcomponentFactory(factory: ErrorFeatureSubcomponent.Factory): AndroidInjector.Factory<*>

    // This is the activity side of the face detail pair, served by FaceDetailActivitySubcomponent.
    @Binds
    @IntoMap
    @ClassKey(FaceDetailActivity::class)
    abstract fun bindFaceDetailActivitySubcomponentFactory(factory: FaceDetailActivitySubcomponent.Factory): AndroidInjector.Factory<*>

    // This is the fragment side of the face detail pair, served by FaceDetailSubcomponent rather
    // than by the activity's subcomponent.
    @Binds
    @IntoMap
    @ClassKey(FaceDetailFragment::class)
    abstract fun bindFaceDetailSubcomponentFactory(factory: FaceDetailSubcomponent.Factory): AndroidInjector.Factory<*>

    // Only the first-access activity is keyed; no matching fragment entry exists.
    @Binds
    @IntoMap
    @ClassKey(FirstAccessActivity::class)
    abstract fun bindFirstAccessSubcomponentFactory(factory: FirstAccessSubcomponent.Factory): AndroidInjector.Factory<*>

    // FormatDetailActivity is served here, while FormatMainFragment is keyed to
    // CategoryFormatSubcomponent above.
    @Binds
    @IntoMap
    @ClassKey(FormatDetailActivity::class)
    abstract fun bindFormatDetailSubcomponentFactory(factory: FormatDetailSubcomponent.Factory): AndroidInjector.Factory<*>

    // For generic grids, the activity and the fragment are each named explicitly in their own
    // subcomponent.
    @Binds
    @IntoMap
    @ClassKey(GenericGridActivity::class)
    abstract fun bindGenericGridActivitySubcomponentFactory(factory: GenericGridActivitySubcomponent.Factory): AndroidInjector.Factory<*>

    // The generic grid fragment uses a subcomponent separate from GenericGridActivity's.
    @Binds
    @IntoMap
    @ClassKey(GenericGridFragment::class)
    abstract fun bindGenericGridFragmentSubcomponentFactory(factory: GenericGridFragmentSubcomponent.Factory): AndroidInjector.Factory<*>

    // The GenericModal entry goes through a plain nested Factory.
    @Binds
    @IntoMap
    @ClassKey(GenericModal::class)
    abstract fun bindGenericModalSubcomponentFactory(factory: GenericModalSubcomponent.Factory): AndroidInjector.Factory<*>

    // This is the generic row activity; its fragment counterpart is bound separately in the next
    // entry.
    @Binds
    @IntoMap
    @ClassKey(GenericRowActivity::class)
    abstract fun bindGenericRowActivitySubcomponentFactory(factory: GenericRowActivitySubcomponent.Factory): AndroidInjector.Factory<*>

    // The generic row fragment is injected independently of the generic row activity.
    @Binds
    @IntoMap
    @ClassKey(GenericRowFragment::class)
    abstract fun bindGenericRowFragmentSubcomponentFactory(factory: GenericRowFragmentSubcomponent.Factory): AndroidInjector.Factory<*>

    // The HelpFragment entry goes through a plain nested Factory.
    @Binds
    @IntoMap
    @ClassKey(HelpFragment::class)
    abstract fun bindHelpSubcomponentFactory(factory: HelpSubcomponent.Factory): AndroidInjector.Factory<*>

    // ChannelFragment is keyed to HomeMainSubcomponent; the subcomponent name does not follow the
    // fragment's name.
    @Binds
    @IntoMap
    @ClassKey(ChannelFragment::class)
    abstract fun bindHomeMainSubcomponentFactory(factory: HomeMainSubcomponent.HomeMainSubcomponentFactory): AndroidInjector.Factory<*>

    // GridRowFragment uses HomeRowsSubcomponent, while RowsFragment uses the 2 variant in the next
    // entry.
    @Binds
    @IntoMap
    @ClassKey(GridRowFragment::class)
    abstract fun bindHomeRowsSubcomponentFactory(factory: HomeRowsSubcomponent.Factory): AndroidInjector.Factory<*>

    // RowsFragment is served by HomeRowsSubcomponentFactory, which is nested in
    // HomeRowsSubcomponent2.
    @Binds
    @IntoMap
    @ClassKey(RowsFragment::class)
    abstract fun bindHomeRowsSubcomponent2Factory(factory: HomeRowsSubcomponent2.HomeRowsSubcomponentFactory): AndroidInjector.Factory<*>

    // The HomeActivity entry is separate from the many home fragment entries, each of which has
    // its own subcomponent.
    @Binds
    @IntoMap
    @ClassKey(HomeActivity::class)
    abstract fun bindHomeSubcomponentFactory(factory: HomeSubcomponent.Factory): AndroidInjector.Factory<*>

    // The horizontal format fragment goes through HorizontalFormatSubcomponentFactory.
    @Binds
    @IntoMap
    @ClassKey(HorizontalFormatFragment::class)
    abstract fun bindHorizontalFormatSubcomponentFactory(factory: HorizontalFormatSubcomponent.HorizontalFormatSubcomponentFactory): AndroidInjector.Factory<*>

    // LegalAndPrivacyFragment2 is keyed to LegalAndPrivacyMenuSubcomponent, whose nested factory
    // is named SettingsSubcomponentFactory.
    @Binds
    @IntoMap
    @ClassKey(LegalAndPrivacyFragment2::class)
    abstract fun bindLegalAndPrivacyMenuSubcomponentFactory(factory: LegalAndPrivacyMenuSubcomponent.SettingsSubcomponentFactory): AndroidInjector.Factory<*>

    // LegalAndPrivacyA3MediaSettingActivity takes the unsuffixed LegalAndPrivacySubcomponent.
    @Binds
    @IntoMap
    @ClassKey(LegalAndPrivacyA3MediaSettingActivity::class)
    abstract fun bindLegalAndPrivacySubcomponentFactory(factory: LegalAndPrivacySubcomponent.Factory): AndroidInjector.Factory<*>

    // LegalAndPrivacyFragment, without the 2, takes LegalAndPrivacySubcomponent2, so the suffixes
    // of these fragments and subcomponents do not line up.
    @Binds
    @IntoMap
    @ClassKey(LegalAndPrivacyFragment::class)
    abstract fun bindLegalAndPrivacySubcomponent2Factory(factory: LegalAndPrivacySubcomponent2.LegalAndPrivacySubcomponentFactory): AndroidInjector.Factory<*>

    // LegalTextActivity has its own entry; SurveyWebViewActivity, from the same package, is bound
    // separately below.
    @Binds
    @IntoMap
    @ClassKey(LegalTextActivity::class)
    abstract fun bindLegalTextSubcomponentFactory(factory: LegalTextSubcomponent.Factory): AndroidInjector.Factory<*>

    // EpgLiveFragment is keyed to LiveEpgSubcomponent, whose word order is reversed from the class
    // name.
    @Binds
    @IntoMap
    @ClassKey(EpgLiveFragment::class)
    abstract fun bindLiveEpgSubcomponentFactory(factory: LiveEpgSubcomponent.Factory): AndroidInjector.Factory<*>

    // This is the activity half of the login pair; LoginFragment uses LoginSubcomponent2 in the
    // next entry.
    @Binds
    @IntoMap
    @ClassKey(LoginActivity::class)
    abstract fun bindLoginSubcomponentFactory(factory: LoginSubcomponent.Factory): AndroidInjector.Factory<*>

    // This is the fragment half of the login pair, served through the nested
    // LoginSubcomponentFactory.
    @Binds
    @IntoMap
    @ClassKey(LoginFragment::class)
    abstract fun bindLoginSubcomponent2Factory(factory: LoginSubcomponent2.LoginSubcomponentFactory): AndroidInjector.Factory<*>

    // The login-with-account activity has its own subcomponent, separate from LoginActivity's.
    @Binds
    @IntoMap
    @ClassKey(LoginWithAccountActivity::class)
    abstract fun bindLoginWithAccountActivitySubcomponentFactory(factory: LoginWithAccountActivitySubcomponent.LoginWithAccountActivitySubcomponentFactory): AndroidInjector.Factory<*>

    // The logout fragment goes through the nested LogoutSubcomponentFactory.
    @Binds
    @IntoMap
    @ClassKey(LogoutFragment::class)
    abstract fun bindLogoutSubcomponentFactory(factory: LogoutSubcomponent.LogoutSubcomponentFactory): AndroidInjector.Factory<*>

    // HomeMenuFragment is served by MainMenuSubcomponent, whose name differs from the class name.
    @Binds
    @IntoMap
    @ClassKey(HomeMenuFragment::class)
    abstract fun bindMainMenuSubcomponentFactory(factory: MainMenuSubcomponent.Factory): AndroidInjector.Factory<*>

    // This is the subscriptions activity; ManageSubscriptionFragment, singular, uses
    // SubscriptionsSubcomponent further down.
    @Binds
    @IntoMap
    @ClassKey(ManageSubscriptionsActivity::class)
    abstract fun bindManageSubscriptionsSubcomponentFactory(factory: ManageSubscriptionsSubcomponent.ManageSubscriptionsSubcomponentFactory): AndroidInjector.Factory<*>

    // PageMarketingFragment is keyed to MarketingSubcomponent, while PageMarketingActivity uses
    // PageMarketingSubcomponent below.
    @Binds
    @IntoMap
    @ClassKey(PageMarketingFragment::class)
    abstract fun bindMarketingSubcomponentFactory(factory: MarketingSubcomponent.MarketingSubcomponentFactory): AndroidInjector.Factory<*>

    // MustBuyFragment takes the unsuffixed subcomponent, and the activity takes
    // MustBuySubcomponent2 in the next entry.
    @Binds
    @IntoMap
    @ClassKey(MustBuyFragment::class)
    abstract fun bindMustBuySubcomponentFactory(factory: MustBuySubcomponent.Factory): AndroidInjector.Factory<*>

    // As with DeleteContinueWatching, the 2 variant belongs to the activity here.
    @Binds
    @IntoMap
    @ClassKey(MustBuyActivity::class)
    abstract fun bindMustBuySubcomponent2Factory(factory: MustBuySubcomponent2.MustBuySubcomponentFactory): AndroidInjector.Factory<*>

    // The MyZoneFragment entry goes through a plain nested Factory.
    @Binds
    @IntoMap
    @ClassKey(MyZoneFragment::class)
    abstract fun bindMyZoneSubcomponentFactory(factory: MyZoneSubcomponent.Factory): AndroidInjector.Factory<*>

    // OfferDetailActivity uses OfferDetailSubcomponent, while OfferDetailFragment uses the shorter
    // OfferSubcomponent in the next entry.
    @Binds
    @IntoMap
    @ClassKey(OfferDetailActivity::class)
    abstract fun bindOfferDetailSubcomponentFactory(factory: OfferDetailSubcomponent.OfferDetailSubcomponentFactory): AndroidInjector.Factory<*>

    // The offer detail fragment uses a subcomponent separate from its activity's.
    @Binds
    @IntoMap
    @ClassKey(OfferDetailFragment::class)
    abstract fun bindOfferSubcomponentFactory(factory: OfferSubcomponent.Factory): AndroidInjector.Factory<*>

    // The OriginalsScreen entry goes through a plain nested Factory.
    @Binds
    @IntoMap
    @ClassKey(OriginalsScreen::class)
    abstract fun bindOriginalsSubcomponentFactory(factory: OriginalsSubcomponent.Factory): AndroidInjector.Factory<*>

    // The PageMarketingActivity entry is distinct from the PageMarketingFragment binding above.
    @Binds
    @IntoMap
    @ClassKey(PageMarketingActivity::class)
    abstract fun bindPageMarketingSubcomponentFactory(factory: PageMarketingSubcomponent.PageMarketingSubcomponentFactory): AndroidInjector.Factory<*>

    // The parental control configuration fragment is separate from the PIN entries that follow.
    @Binds
    @IntoMap
    @ClassKey(ParentalControlConfigFragment::class)
    abstract fun bindParentalControlConfigSubcomponentFactory(factory: ParentalControlConfigSubcomponent.Factory): AndroidInjector.Factory<*>

    // ParentalPinFragment takes the unsuffixed ParentalControlSubcomponent.
    @Binds
    @IntoMap
    @ClassKey(ParentalPinFragment::class)
    abstract fun bindParentalControlSubcomponentFactory(factory: ParentalControlSubcomponent.Factory): AndroidInjector.Factory<*>

    // ParentalControlActivity takes ParentalControlSubcomponent2, so once again the 2 variant
    // belongs to the activity.
    @Binds
    @IntoMap
    @ClassKey(ParentalControlActivity::class)
    abstract fun bindParentalControlSubcomponent2Factory(factory: ParentalControlSubcomponent2.ParentalControlSubcomponentFactory): AndroidInjector.Factory<*>

    // PaymentFragment comes from the com.velrilix.payment.ui package, yet it is injected through
    // this module's PaymentSubcomponent.
    @Binds
    @IntoMap
    @ClassKey(PaymentFragment::class)
    abstract fun bindPaymentSubcomponentFactory(factory: PaymentSubcomponent.Factory): AndroidInjector.Factory<*>

    // The PaymentValidatePurchasePendingJobService entry goes through a plain nested Factory.
    @Binds
    @IntoMap
    @ClassKey(PaymentValidatePurchasePendingJobService::class)
    abstract fun bindPaymentValidatePurchasePendingJobServiceSubcomponentFactory(factory: PaymentValidatePurchasePendingJobServiceSubcomponent.Factory): AndroidInjector.Factory<*>

    // The PersonalDataFragment entry goes through a plain nested Factory.
    @Binds
    @IntoMap
    @ClassKey(PersonalDataFragment::class)
    abstract fun bindPersonalDataSubcomponentFactory(factory: PersonalDataSubcomponent.Factory): AndroidInjector.Factory<*>

    // PlayNowFragment is the only class keyed from the schedulemodals package.
    @Binds
    @IntoMap
    @ClassKey(PlayNowFragment::class)
    abstract fun bindPlayNowSubcomponentFactory(factory: PlayNowSubcomponent.Factory): AndroidInjector.Factory<*>

    // Because lookup is by exact class, this entry covers CustomPlaybackOverlayFragment instances
    // only.
    @Binds
    @IntoMap
    @ClassKey(CustomPlaybackOverlayFragment::class)
    abstract fun bindPlaybackOverlaySubcomponentFactory(factory: PlaybackOverlaySubcomponent.Factory): AndroidInjector.Factory<*>

    // RecommendationsFragment2 goes to PlayerRecommendationsSubcomponent, whereas
    // RecommendationsFragment uses RecommendationsSubcomponent below.
    @Binds
    @IntoMap
    @ClassKey(RecommendationsFragment2::class)
    abstract fun bindPlayerRecommendationsSubcomponentFactory(factory: PlayerRecommendationsSubcomponent.Factory): AndroidInjector.Factory<*>

    // LanguageSettingsFragment is served by PlayerSettingsSubcomponent, whose name follows the
    // settings package rather than the class.
    @Binds
    @IntoMap
    @ClassKey(LanguageSettingsFragment::class)
    abstract fun bindPlayerSettingsSubcomponentFactory(factory: PlayerSettingsSubcomponent.Factory): AndroidInjector.Factory<*>

    // The PlayerActivity entry is separate from VideoFragment and the playback overlay, which have
    // their own entries.
    @Binds
    @IntoMap
    @ClassKey(PlayerActivity::class)
    abstract fun bindPlayerSubcomponentFactory(factory: PlayerSubcomponent.PlayerSubcomponentFactory): AndroidInjector.Factory<*>

    // CreateProfileFragment takes ProfileCreateSubcomponent, while CreateProfileActivity takes
    // CreateProfileSubcomponent above.
    @Binds
    @IntoMap
    @ClassKey(CreateProfileFragment::class)
    abstract fun bindProfileCreateSubcomponentFactory(factory: ProfileCreateSubcomponent.Factory): AndroidInjector.Factory<*>

    // The ProfileDialogFragment entry goes through a plain nested Factory.
    @Binds
    @IntoMap
    @ClassKey(ProfileDialogFragment::class)
    abstract fun bindProfileDialogSubcomponentFactory(factory: ProfileDialogSubcomponent.Factory): AndroidInjector.Factory<*>

    // ProfilesFragment takes the unsuffixed subcomponent, and ProfilesActivity takes
    // ProfilesSubcomponent2 in the next entry.
    @Binds
    @IntoMap
    @ClassKey(ProfilesFragment::class)
    abstract fun bindProfilesSubcomponentFactory(factory: ProfilesSubcomponent.Factory): AndroidInjector.Factory<*>

    // The ProfilesActivity entry uses the 2 variant.
    @Binds
    @IntoMap
    @ClassKey(ProfilesActivity::class)
    abstract fun bindProfilesSubcomponent2Factory(factory: ProfilesSubcomponent2.Factory): AndroidInjector.Factory<*>

    // RecommendationsFragment, without the 2, takes RecommendationsSubcomponent.
    @Binds
    @IntoMap
    @ClassKey(RecommendationsFragment::class)
    abstract fun bindRecommendationsSubcomponentFactory(factory: RecommendationsSubcomponent.Factory): AndroidInjector.Factory<*>

    // The RecommenderJobService entry goes through a plain nested Factory.
    @Binds
    @IntoMap
    @ClassKey(RecommenderJobService::class)
    abstract fun bindRecommenderJobServiceSubcomponentFactory(factory: RecommenderJobServiceSubcomponent.Factory): AndroidInjector.Factory<*>

    // The recover password activity goes through RecoverPasswordSubcomponentFactory.
    @Binds
    @IntoMap
    @ClassKey(RecoverPasswordActivity::class)
    abstract fun bindRecoverPasswordSubcomponentFactory(factory: RecoverPasswordSubcomponent.RecoverPasswordSubcomponentFactory): AndroidInjector.Factory<*>

    // RecoverPinSuccessFragment is keyed to RecoverPinSubcomponent, not to
    // RecoverPinSuccessSubcomponent.
    @Binds
    @IntoMap
    @ClassKey(RecoverPinSuccessFragment::class)
    abstract fun bindRecoverPinSubcomponentFactory(factory: RecoverPinSubcomponent.RecoverPinSubcomponentFactory): AndroidInjector.Factory<*>

    // RecoverPinSuccessActivity takes RecoverPinSuccessSubcomponent, so this activity and the
    // fragment above use different subcomponents.
    @Binds
    @IntoMap
    @ClassKey(RecoverPinSuccessActivity::class)
    abstract fun bindRecoverPinSuccessSubcomponentFactory(factory: RecoverPinSuccessSubcomponent.Factory): AndroidInjector.Factory<*>

    // The RegisterActivity entry goes through a plain nested Factory.
    @Binds
    @IntoMap
    @ClassKey(RegisterActivity::class)
    abstract fun bindRegisterSubcomponentFactory(factory: RegisterSubcomponent.Factory): AndroidInjector.Factory<*>

    // The key is RichTvInputJobServiceCustom, so only that exact class resolves here.
    @Binds
    @IntoMap
    @ClassKey(RichTvInputJobServiceCustom::class)
    abstract fun bindRichTvInputJobServiceSubcomponentFactory(factory: RichTvInputJobServiceSubcomponent.Factory): AndroidInjector.Factory<*>

    // The RunOnInstallReceiver entry goes through a plain nested Factory.
    @Binds
    @IntoMap
    @ClassKey(RunOnInstallReceiver::class)
    abstract fun bindRunOnInstallReceiverSubcomponentFactory(factory: RunOnInstallReceiverSubcomponent.Factory): AndroidInjector.Factory<*>

    // The search fragment goes through SearchSubcomponentFactory.
    @Binds
    @IntoMap
    @ClassKey(SearchFragment::class)
    abstract fun bindSearchSubcomponentFactory(factory: SearchSubcomponent.SearchSubcomponentFactory): AndroidInjector.Factory<*>

    // The SplashActivity entry goes through a plain nested Factory.
    @Binds
    @IntoMap
    @ClassKey(SplashActivity::class)
    abstract fun bindSplashSubcomponentFactory(factory: SplashSubcomponent.Factory): AndroidInjector.Factory<*>

    // StartOverActivity takes the unsuffixed subcomponent, and StartOverFragment takes
    // StartOverSubcomponent2 in the next entry.
    @Binds
    @IntoMap
    @ClassKey(StartOverActivity::class)
    abstract fun bindStartOverSubcomponentFactory(factory: StartOverSubcomponent.Factory): AndroidInjector.Factory<*>

    // StartOverFragment is served through the nested StartOverSubcomponentFactory of the 2
    // variant.
    @Binds
    @IntoMap
    @ClassKey(StartOverFragment::class)
    abstract fun bindStartOverSubcomponent2Factory(factory: StartOverSubcomponent2.StartOverSubcomponentFactory): AndroidInjector.Factory<*>

    // ManageSubscriptionFragment takes SubscriptionsSubcomponent, unlike
    // ManageSubscriptionsActivity above.
    @Binds
    @IntoMap
    @ClassKey(ManageSubscriptionFragment::class)
    abstract fun bindSubscriptionsSubcomponentFactory(factory: SubscriptionsSubcomponent.SubscriptionsSubcomponentFactory): AndroidInjector.Factory<*>

    // The SurveyWebViewActivity entry goes through a plain nested Factory.
    @Binds
    @IntoMap
    @ClassKey(SurveyWebViewActivity::class)
    abstract fun bindSurveyWebViewSubcomponentFactory(factory: SurveyWebViewSubcomponent.Factory): AndroidInjector.Factory<*>

    // TagDetailActivity takes TagDetailSubcomponent, while TagDetailFragment takes TagSubcomponent
    // below.
    @Binds
    @IntoMap
    @ClassKey(TagDetailActivity::class)
    abstract fun bindTagDetailSubcomponentFactory(factory: TagDetailSubcomponent.Factory): AndroidInjector.Factory<*>

    // This is the tag distribution activity; the fragment of the same name has its own entry in
    // the next binding.
    @Binds
    @IntoMap
    @ClassKey(TagDistribActivity::class)
    abstract fun bindTagDistribActivitySubcomponentFactory(factory: TagDistribActivitySubcomponent.Factory): AndroidInjector.Factory<*>

    // TagDistribFragment is injected independently of TagDistribActivity.
    @Binds
    @IntoMap
    @ClassKey(TagDistribFragment::class)
    abstract fun bindTagDistribFragmentSubcomponentFactory(factory: TagDistribFragmentSubcomponent.Factory): AndroidInjector.Factory<*>

    // TagDetailFragment takes the shorter TagSubcomponent, not TagDetailSubcomponent.
    @Binds
    @IntoMap
    @ClassKey(TagDetailFragment::class)
    abstract fun bindTagSubcomponentFactory(factory: TagSubcomponent.TagSubcomponentFactory): AndroidInjector.Factory<*>

    // RichTvInputClearReceiver is keyed to TvInputSubcomponent, which is separate from the
    // tv-input job service entry.
    @Binds
    @IntoMap
    @ClassKey(RichTvInputClearReceiver::class)
    abstract fun bindTvInputSubcomponentFactory(factory: TvInputSubcomponent.TvInputSubcomponentFactory): AndroidInjector.Factory<*>

    // SectionFragment from home2 is keyed to U7dSubcomponent; the names share nothing, so find it
    // by its key.
    @Binds
    @IntoMap
    @ClassKey(SectionFragment::class)
    abstract fun bindU7dSubcomponentFactory(factory: U7dSubcomponent.Factory): AndroidInjector.Factory<*>

    // ConfirmUnsubscribeFragment takes UnsubscribeSubcomponent, not
    // ConfirmUnsubscribeSubcomponent.
    @Binds
    @IntoMap
    @ClassKey(ConfirmUnsubscribeFragment::class)
    abstract fun bindUnsubscribeSubcomponentFactory(factory: UnsubscribeSubcomponent.Factory): AndroidInjector.Factory<*>

    // UpdateGooglePlayServicesActivity takes the unsuffixed subcomponent.
    @Binds
    @IntoMap
    @ClassKey(UpdateGooglePlayServicesActivity::class)
    abstract fun bindUpdateGooglePlayServicesSubcomponentFactory(factory: UpdateGooglePlayServicesSubcomponent.Factory): AndroidInjector.Factory<*>

    // UpdateGooglePlayServicesFragment takes the 2 variant, through its nested
    // UpdateGooglePlayServicesSubcomponentFactory.
    @Binds
    @IntoMap
    @ClassKey(UpdateGooglePlayServicesFragment::class)
    abstract fun bindUpdateGooglePlayServicesSubcomponent2Factory(factory: UpdateGooglePlayServicesSubcomponent2.UpdateGooglePlayServicesSubcomponentFactory): AndroidInjector.Factory<*>

    // UserAlertActivity takes the unsuffixed subcomponent.
    @Binds
    @IntoMap
    @ClassKey(UserAlertActivity::class)
    abstract fun bindUserAlertSubcomponentFactory(factory: UserAlertSubcomponent.Factory): AndroidInjector.Factory<*>

    // UserAlertFragment takes UserAlertSubcomponent2, which exposes a plain Factory.
    @Binds
    @IntoMap
    @ClassKey(UserAlertFragment::class)
    abstract fun bindUserAlertSubcomponent2Factory(factory: UserAlertSubcomponent2.Factory): AndroidInjector.Factory<*>

    // MarketingVerticalFormatFragment is served by VerticalFormatSubcomponent, whose name drops
    // the Marketing prefix.
    @Binds
    @IntoMap
    @ClassKey(MarketingVerticalFormatFragment::class)
    abstract fun bindVerticalFormatSubcomponentFactory(factory: VerticalFormatSubcomponent.VerticalFormatSubcomponentFactory): AndroidInjector.Factory<*>

    // VideoFragment is served by VideoPlayerSubcomponent, separate from PlayerActivity's
    // subcomponent.
    @Binds
    @IntoMap
    @ClassKey(VideoFragment::class)
    abstract fun bindVideoPlayerSubcomponentFactory(factory: VideoPlayerSubcomponent.Factory): AndroidInjector.Factory<*>

    // NextVideoFragment is keyed to VideoRecommendationsSubcomponent. This is the last entry, and
    // a new screen needs both an entry here and a line in the subcomponents list.
    @Binds
    @IntoMap
    @ClassKey(NextVideoFragment::class)
    abstract fun bindVideoRecommendationsSubcomponentFactory(factory: VideoRecommendationsSubcomponent.VideoRecommendationsSubcomponentFactory): AndroidInjector.Factory<*>
}
