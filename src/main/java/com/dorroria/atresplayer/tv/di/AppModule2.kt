/*
 * Supplies application-level objects to the Dagger graph, all built from the application Context
 * that provideAppContext derives from MyApplication. Several providers feed each other: the
 * account type string feeds the account reader, the isAmazon flag picks the user agent,
 * NotificationManager feeds the recommendation publisher, and ScreenSize and ConsentStatusHelper
 * feed the PAL controller. Providers marked @Singleton build one instance per component, while
 * unscoped ones build a new object on every injection. String, Boolean and Intent bindings are
 * told apart only by their @Named qualifiers, so consumers must request the exact same names.
 */
package com.dorroria.atresplayer.tv.di

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import app.auth.AccountUserDataReader
import app.mapper.CrossgradeProcessMapper
import app.payment.StoreDetector
import advertising.hms.HmsClientInfoProvider
import com.dorroria.atresplayer.tv.MyApplication
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.recommendations.RecommendationPublisher
import com.dorroria.atresplayer.tv.tvinput.RichTvInputJobServiceCustom
import com.dorroria.atresplayer.tv.ui.player.pal.PalController
import com.dorroria.atresplayer.tv.ui.player.pal.PalControllerImpl
import com.dorroria.atresplayer.tv.util.AudioFocusManager
import com.dorroria.atresplayer.tv.util.DisabledFlag
import com.dorroria.atresplayer.tv.util.NetworkTypeProvider
import com.dorroria.atresplayer.tv.util.ProfileBackgroundManager
import com.dorroria.atresplayer.tv.util.payment.PaymentSupportManager
import com.velrilix.atresplayercore.data.entity.LoginData
import com.velrilix.atresplayercore.usecase.usecase.BillingEventUseCase
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase
import com.velrilix.atresplayercore.usecase.usecase.SessionState
import com.velrilix.atresplayercore.usecase.usecase.TvDeviceUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase
import com.velrilix.controlversion.library.manager.VersionControlManager
import com.velrilix.payment.usecase.ScreenSize
import com.dordano.sibbocmp2.ConsentStatusHelper
import dagger.Module
import dagger.Provides
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Named
import javax.inject.Singleton
import services.hms.HmsMobileServices
import services.hms.MobileServices2
import developer.FlowDeveloperFilterManager

@Module
class AppModule2 {
    /**
     * The account type is taken from the qualified String binding below, not from any other String
     * in the graph.
     */
    @Provides
    @Singleton
    fun provideAccountHelper(context: Context, @Named("ACCOUNT_TYPE") accountType: String): AccountUserDataReader =
            AccountUserDataReader(context, accountType)

    /**
     * Read from resources once and cached by the singleton scope.
     */
    @Provides
    @Named("ACCOUNT_TYPE")
    @Singleton
    fun provideAccountTypeName(
        applicationContext: Context
    ): String = applicationContext.getString(R.string.a3player_account_type)

    @Provides
    fun provideUserPreferences(context: Context): AudioFocusManager = AudioFocusManager(context)


    /**
     * Stored under its own qualifier so it cannot clash with the other named String bindings here.
     */
    @Provides
    @Named("baseUrlRealTime")
    @Singleton
    fun provideRealTimeBaseUrl(): String = "https://str.svc.example/"

    @Provides
    @Singleton
    fun provideStorage(appContext: Context): NetworkTypeProvider {
        return NetworkTypeProvider(appContext)
    }

    /**
     * Every Context injected through this graph is the application context rather than an
     * activity, so singletons holding it do not keep an activity alive.
     */
    @Provides
    fun provideAppContext(application: MyApplication): Context = application.applicationContext

    @Provides
    @Singleton
    fun provideDeviceUtils(context: Context): ScreenSize = ScreenSize(context)

    /**
     * Unscoped, so each injection point gets its own CompositeDisposable and clearing one leaves
     * the others untouched.
     */
    @Provides
    fun provideCompositeDisposable(): CompositeDisposable = CompositeDisposable()

    @Provides
    @Singleton
    fun provideUtilsHelper(): FlowDeveloperFilterManager = DisabledFlag()

    @Provides
    @Singleton
    fun provideHmsRepository(hmsServices: HmsClientInfoProvider): MobileServices2 =
        HmsMobileServices(hmsServices)

    /**
     * Computed once from TvDeviceUseCase and cached, so provideUserAgent always sees the same
     * value.
     */
    @Provides
    @Named("isAmazon")
    @Singleton
    fun provideIsAmazon(hardwareUseCase: TvDeviceUseCase): Boolean =
        hardwareUseCase.hasAmazonFireTvFeature()

    @Provides
    @Singleton
    fun provideLoginData(): LoginData = LoginData()

    /**
     * getSystemService is typed as Any, so the cast narrows it; the single instance is shared with
     * provideRecommendationsManager.
     */
    @Provides
    @Singleton
    fun provideNotificationManager(
        context: Context
    ): NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * ConsentStatusHelper comes from the unscoped provider below, so this singleton keeps
     * whichever instance was created at its first injection.
     */
    @Provides
    @Singleton
    fun providePalAdsProvider(
        context: Context?,
        sibboCMP: ConsentStatusHelper?,
        mDeviceUtils: ScreenSize
    ): PalController = PalControllerImpl(context, sibboCMP, mDeviceUtils)

    @Provides
    @Singleton
    fun provideProfileBackground(
        appContext: Context,
        profileBackgroundUseCase: SessionState,
        accountUseCase: UserSessionUseCase
    ): ProfileBackgroundManager =
        ProfileBackgroundManager(appContext, profileBackgroundUseCase, accountUseCase)


    @Provides
    @Singleton
    fun provideRecommendationsManager(
        context: Context,
        notificationManager: NotificationManager,
        rowUseCase: RowUseCase
    ): RecommendationPublisher {
        return RecommendationPublisher(context, notificationManager, rowUseCase)
    }

    @Provides
    fun provideResources(application: MyApplication): Resources = application.resources

    /**
     * Being a singleton, every consumer receives the same Intent object aimed at
     * RichTvInputJobServiceCustom.
     */
    @Provides
    @Named("RichTvInputJobService_class")
    @Singleton
    fun provideRichTvInputJobIntent(context: Context): Intent =
        Intent(context, RichTvInputJobServiceCustom::class.java)

    /**
     * Unscoped, with the return type inferred as ConsentStatusHelper, so each request creates a
     * new helper.
     */
    @Provides
    fun provideConsentStatusHelper(context: Context) = ConsentStatusHelper(context)

    /**
     * Unscoped, so every injection runs the builder again with the fixed endpoint and version
     * string.
     */
    @Provides
    fun provideVersionManager(context: Context): VersionControlManager = VersionControlManager.Builder(
        context,
        "https://properties.example/properties/v1/find/properties?key=checkVersion.androidTV",
        "4.7.0"
    ).build()

    /**
     * Unscoped, with the return type inferred as PaymentSupportManager, assembled from the store
     * detector, billing use case and crossgrade mapper.
     */
    @Provides
    fun providePaymentSupportManager(
        paymentMethodAvailable: StoreDetector,
        paymentUseCase: BillingEventUseCase,
        crossgradeProcessMapper: CrossgradeProcessMapper,
    ) =
        PaymentSupportManager(paymentMethodAvailable, paymentUseCase, crossgradeProcessMapper)

    /**
     * The choice is made once per component: for example, isAmazon true gives
     * user_agent_constant_amazon, false gives user_agent_constant.
     */
    @Provides
    @Named("userAgentConstant")
    @Singleton
    fun provideUserAgent(
        applicationContext: Context,
        @Named("isAmazon") isAmazon: Boolean
    ): String =
        if (isAmazon)
            applicationContext.getString(R.string.user_agent_constant_amazon) else applicationContext.getString(R.string.user_agent_constant)
}
