/*
 * Sends screen views, user actions and funnel steps to Adobe MobileCore, and builds the media info
 * for video heartbeats. Most senders subscribe to buildLaunchMetadataStream on the io scheduler.
 * On the main thread they merge the resulting user, profile, purchase and advertising data over a
 * caller-supplied MetricsEvent, then hand the visible variables to trackState or trackAction. Each
 * error handler only prints the stack trace, so nothing is sent when a stream fails. Three pieces
 * of state link the calls: sendScreenMetadata stores the last screen, the companion's
 * previousScreenName feeds variable 9, and identifyAdobeUser fills the adobeId that later events
 * carry as variable 96.
 */
package com.dorroria.atresplayer.tv.metrics.launch

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.MobileCore
import com.dorroria.atresplayer.tv.util.NetworkTypeProvider
import com.velrilix.atresplayercore.usecase.entity.AdvertisingIdBO
import com.velrilix.atresplayercore.usecase.entity.ProfileBO
import com.velrilix.atresplayercore.usecase.entity.PurchasesPackageBO
import com.velrilix.atresplayercore.usecase.entity.UserDataBO
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase
import com.velrilix.atresplayercore.usecase.usecase.ClearUserDataUseCase2
import com.velrilix.atresplayercore.usecase.usecase.ProfileUseCase2
import com.velrilix.atresplayercore.usecase.usecase.SubscriptionPackagesUseCase
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase
import com.comscore.android.CommonUtils
import com.adobe.primetime.va.simple.MediaHeartbeat
import com.devbrackets.android.exomedia.plugins.heartbeat.MediaInfo
import consent.AdobeConsentUtils
import app.analytics.event.FunnelKeys
import app.analytics.event.FunnelTracker
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function5
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import logging.Logger2
import app.model.Config
import app.model.ProductPackage
import app.analytics.page.BaseUiEvent
import app.analytics.page.ContentItemInfo
import app.analytics.page.ContinueWatchingTitle
import app.analytics.page.EmptyContentBase
import app.analytics.page.TrackingTag
import app.analytics.page.WatchSelection
import tv.freewheel.utils.StringUtils
import app.util.valueIf

/**
 * One instance is shared through injection, so currentScreenMetadata, becameForeground and adobeId
 * are shared by every caller. Each tracking call starts its own subscription and drops the
 * Disposable, which is what the CheckResult suppressions allow.
 */
@Singleton
class AppConfig @Inject constructor(
        private val userUseCase: ClearUserDataUseCase2,
        private val accountUseCase: UserSessionUseCase,
        private val advertisingIdUseCase: AdvertisingIdUseCase,
        private val purchasesUseCase: SubscriptionPackagesUseCase,
        private val profileUseCase: ProfileUseCase2,
        private val context: Context,
        private val connectionManager: NetworkTypeProvider,
        private val adobeConsentUtils: AdobeConsentUtils
) {
    /**
     * Read once, on first access, from the installed package info. It stays an empty string if the
     * package lookup throws NameNotFoundException, and every later launch event then sends that
     * empty value as variable 100.
     */
    private val versionName: String by lazy {
        var value = ""
        try {
            value = context.getPackageManager().getPackageInfo(CommonUtils.getPackageName(context), 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        value
    }

    /**
     * Set only by sendScreenMetadata. Row, link, tag, watch-selection and restart events use it in
     * place of the builder they are given, so the screen data they send comes from the last screen
     * actually sent, once there is one.
     */
    var currentScreenMetadata: MetricsEvent? = null
        private set
    /**
     * While this is true, trackLaunch does nothing. It changes only through setBecameForeground.
     */
    private var becameForeground = false
    /**
     * Stays null until the callback from identifyAdobeUser runs, so launch data built before then
     * carries a null variable 96.
     */
    private var adobeId: String? = null

    /**
     * Every read of this getter builds a new chain. concatMap keeps login states in order and
     * waits for each profile lookup to finish before handling the next state. A logged-out state
     * emits at once with "no aplica" for the profile type, id and age rating.
     */
    private val isLoggedAndProfileStream: Observable<LoggedAndProfileData>
        get() = accountUseCase.getLoginState()
                .concatMap { isLoggedin -> if (isLoggedin) profileUseCase.getActiveProfile().toObservable().map { profile -> buildProfileData(isLoggedin, profile) } else Observable.just<LoggedAndProfileData>(LoggedAndProfileData(isLoggedin, "no aplica", "no aplica", "no aplica")) }

    /**
     * Only a mainProfile that is explicitly true gives "principal"; false or null give
     * "secundario". The age rating goes through AgeRating.parse by the enum's name.
     */
    private fun buildProfileData(isLogged: Boolean, profile: ProfileBO): LoggedAndProfileData {
        return LoggedAndProfileData(
                isLogged,
                if (profile.mainProfile == true) "principal" else "secundario",
                profile.id ?: "no aplica",
                MetricsEvent.AgeRating.parse(profile.ageRating.name)
        )
    }

    /**
     * Each user-data update becomes that user's package list. An update without an email becomes
     * an empty list, which later reads as "No suscrito". flatMap does not keep order, so lists
     * from overlapping lookups can arrive out of order.
     */
    private val purchasesStream: Observable<List<PurchasesPackageBO>>
        get() = accountUseCase.getUserDataUpdates()
                .flatMap { userData ->
                    val email = userData.email
                    (if (email != null) {
                        purchasesUseCase.getUserPurchasesPackages(email)
                    } else null)
                            ?: Observable.just<List<PurchasesPackageBO>>(
                                    ArrayList()
                            )
                }

    /**
     * Joins package names with " | ". For example, a list holding "Premium" and "Deportes" gives
     * "Premium | Deportes". A single package gives just its name, because the range 1..0 is empty.
     * An empty list gives "No suscrito" and a null list gives "no aplica".
     */
    private fun joinPurchasePackageNames(purchasePackageDBS: List<PurchasesPackageBO>?): String {
        if (purchasePackageDBS == null) {
            return "no aplica"
        }
        val numPackages = purchasePackageDBS.size
        var result: String
        if (numPackages > 0) {
            result = purchasePackageDBS[0].name
            for (i in 1..numPackages - 1) {
                result += " | " + purchasePackageDBS[i].name
            }
        } else {
            result = "No suscrito"
        }
        return result
    }


    /**
     * Sends a screen view enriched with launch data. The event starts from the ALL_DEFAULT preset,
     * takes the screen data and then the launch data, and then has the screen's page name applied
     * again. The DMP consent flag and the current network type (variable 132) are read only when
     * the data arrives.
     */
    @SuppressLint("CheckResult")
    private fun trackScreenWithProfile(screenMetadataBuilder: MetricsEvent) {
        // Both the hasUserData and advertising-id sources go through toObservable and give at most
        // one item. zip pairs items by position, so this stream emits at most once per
        // subscription, and only after all five sources have produced a value.
        buildLaunchMetadataStream()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ extraData ->
                    val metricsEvent = MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                            .mergeFrom(screenMetadataBuilder) //Screen data
                            .mergeFrom(extraData) // Launch data
                            .setPageName(screenMetadataBuilder.getPageName())
                            .updateDmpConsent(adobeConsentUtils.hasAllConsents())
                            .setVariable132(
                                    connectionManager.getNetworkType()
                            )
                    // Passing through sendScreenMetadata makes this view the new
                    // currentScreenMetadata and updates previousScreenName.
                    sendScreenMetadata(metricsEvent)
                }, { it.printStackTrace() })
    }

    // Combines user, profile, account, purchases and advertising data into the launch metadata
    private fun buildLaunchMetadataStream(): Observable<MetricsEvent> =
            Observable.zip(
                    userUseCase.hasUserData().toObservable(),
                    isLoggedAndProfileStream,
                    accountUseCase.getUserDataUpdates(),
                    purchasesStream,
                    advertisingIdUseCase.getAdvertisingIdSingle().toObservable(),
                    Function5<Boolean, LoggedAndProfileData, UserDataBO, List<PurchasesPackageBO>, AdvertisingIdBO, MetricsEvent> { isNewUser, profileData, userdata, purchasesPackages, advertising -> this.combineLaunchData(isNewUser, profileData, userdata, purchasesPackages, advertising) })

    /**
     * Starts from the NONE preset and applyDefaults. Variable 51 is "New" when hasUserData emitted
     * true and "Repeat" otherwise. Variable 53 holds the user id only when the user is logged in
     * and the id is non-null. Variable 66 lists the purchased packages only for logged-in users
     * and is "No suscrito" for everyone else.
     */
    private fun combineLaunchData(isNewUser: Boolean, profileData: LoggedAndProfileData, userdata: UserDataBO, purchasesPackages: List<PurchasesPackageBO>, advertising: AdvertisingIdBO): MetricsEvent {
        return invokeBuilder {
            MetricsEvent(MetricsEvent.Presets.Preset.NONE).applyDefaults()
                    .setVariable51(if (isNewUser) "New" else "Repeat")
                    .setVariable52(
                            advertising.id
                    )
                    .setVariable53(if (profileData.isUserLogged && userdata.id != null)
                        userdata.id.toString()
                    else
                        "no aplica")
                    .setVariable54(if (profileData.isUserLogged) "Logado" else "No logado")
                    .setProfile(profileData.profileType, profileData.profileId, profileData.profileAgeRate)
                    .setVariable66(if (profileData.isUserLogged) joinPurchasePackageNames(purchasesPackages) else "No suscrito")
                    .setVariable100(versionName)
                    .setVariable96(adobeId)
        }
    }

    /**
     * Passes variable 7 as the state name. When variable 7 is null, previousScreenName falls back
     * to "no aplica", so the next screen's variable 9 is never null.
     */
    fun sendScreenMetadata(metadataBuilder: MetricsEvent) {
        val screenName = metadataBuilder.getVariable7()
        MobileCore.trackState(screenName, metadataBuilder.getVisibleVariables())
        previousScreenName = screenName ?: "no aplica"

        currentScreenMetadata = metadataBuilder
        logTrackEvent("LaunchTrack: Screen", metadataBuilder.getVisibleVariables())
    }

    /**
     * Shared by all action senders except the funnel path, which calls trackAction itself.
     */
    private fun sendLaunchAction(event: String, metadataBuilder: MetricsEvent) {
        MobileCore.trackAction(event, metadataBuilder.getVisibleVariables())
        // Runs only after trackAction has been called with the visible variables.
        metadataBuilder.clearVariable21()
        logTrackEvent("LaunchTrack: Action $event", metadataBuilder.getVisibleVariables())
    }

    /**
     * Skipped entirely while becameForeground is true.
     */
    fun trackLaunch(launchMetadataBuilder: MetricsEvent) {
        if (!becameForeground) {
            // Variable 9 carries the screen sent before this one. previousScreenName is then moved
            // to this screen straight away, before the asynchronous send, so a second launch made
            // in the meantime sees this screen as its previous one.
            launchMetadataBuilder.setVariable9(previousScreenName)
            previousScreenName = launchMetadataBuilder.getVariable7() ?: "no aplica"
            trackScreenWithProfile(launchMetadataBuilder)
        }
    }

    // Waits one second before building the launch metadata
    @SuppressLint("CheckResult")
    fun trackLaunchAfterDelay(obtainLaunchMetadataBuilder: (() -> MetricsEvent)) {
        // The timer's tick is discarded: the Completable only waits for completion. The launch
        // stream is subscribed one second later, and obtainLaunchMetadataBuilder runs on the main
        // thread after that data arrives, so it reads the caller's state as it is at that moment.
        Completable.fromObservable(Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()))
                .andThen(buildLaunchMetadataStream())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ extraData ->
                    val initialData = obtainLaunchMetadataBuilder.invoke()
                    val metadataBuilder = MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT).mergeFrom(initialData)

                    // The event is built from the ALL_DEFAULT preset, then the caller's data, then
                    // the launch data. The caller's page name and the consent link name are
                    // applied last.
                    sendLaunchAction("AceptacionConsentimientos",
                            metadataBuilder
                                    .mergeFrom(extraData)
                                    .setPageName(initialData.getPageName())
                                    .setLinkName("interaccion:aceptacion_consentimientos")
                                    .updateDmpConsent(adobeConsentUtils.hasAllConsents()))
                }, { it.printStackTrace() })

    }

    /**
     * Dispatches by runtime type in the order written, so the first matching branch wins. An event
     * that matches none of the five types is ignored.
     */
    @SuppressLint("CheckResult")
    fun trackEvent(event: BaseUiEvent, screenMetadataBuilder: MetricsEvent) {
        if (event is ContentItemInfo) {
            trackRowEvent(event, screenMetadataBuilder)
        } else if (event is ContinueWatchingTitle) {
            trackLinkEvent(event, screenMetadataBuilder)
        } else if (event is WatchSelection) {
            trackWatchSelection(event, screenMetadataBuilder)
        } else if (event is TrackingTag) {
            trackTagEvent(event, screenMetadataBuilder)
        } else if (event is EmptyContentBase) {
            trackScreenRestart(screenMetadataBuilder)
        }

    }

    /**
     * Sends a content-restart action from the last sent screen, or from the given builder before
     * any screen has been sent. Unlike the named-link path, it sets no page name or link name
     * here.
     */
    @SuppressLint("CheckResult")
    private fun trackScreenRestart(screenMetadataBuilder: MetricsEvent) {
        buildLaunchMetadataStream()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ extraData ->
                    val metricsEvent = MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                            .mergeFrom(currentScreenMetadata ?: screenMetadataBuilder) //Screen data
                            .mergeFrom(extraData) // Launch data

                    sendLaunchAction("interaccion:click:reiniciarcontenido", metricsEvent)
                }, { it.printStackTrace() })
    }

    /**
     * Nothing is sent when rowPosition is -1. The item name and the sort type are computed before
     * that check either way.
     */
    @SuppressLint("CheckResult")
    private fun trackRowEvent(event: ContentItemInfo, screenMetadataBuilder: MetricsEvent) {
        // The ":" separator is used only when both parts are non-blank. For example, chapter "T1"
        // and title "Piloto" give "T1:Piloto", while an empty chapter with title "Piloto" gives
        // just "Piloto".
        val itemName = if (!StringUtils.isBlank(event.chapter) && !StringUtils.isBlank(event.itemTitle))
            event.chapter + ":" + event.itemTitle
        else
            event.chapter + event.itemTitle
        val recom = if (event.isRecommended) "recomendador" else "no aplica"
        val sortType = if (!StringUtils.isBlank(event.sortType)) event.sortType else "no aplica"

        // Variable 67 is used for main-channel rows and variable 68 otherwise. Its value is six
        // fields joined by " | ". For example, row 2, "Series", position 5, "Piloto", not
        // recommended and no sort give "2 | Series | 5 | Piloto | no aplica | no aplica".
        if (event.rowPosition != -1) {
            buildLaunchMetadataStream()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ extraData ->
                        val metricsEvent = MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                                .mergeFrom(currentScreenMetadata ?: screenMetadataBuilder) //Screen data
                                .mergeFrom(extraData) // Launch data
                                .setVariable89(event.contentId)
                                .setVariable26(event.formatTitle)
                                .setLinkName(event.isHighlight.valueIf("interaccion:row:destacado") ?: "interaccion:row")
                                .setNumberedVariable(event.isMainChannel.valueIf("67") ?: "68", event.rowPosition.toString() + " | " +
                                        event.rowTitle + " | " + event.position + " | " +
                                        itemName + " | " + recom + " | " + sortType)
                                .setVariable139(event.rowTitle)
                        Logger2.debug("id it.type trackRowEvent " + event.contentId)

                        // Highlighted rows use the "destacado" action and link name. Every other
                        // row falls back to the plain values when valueIf yields null.
                        sendLaunchAction(event.isHighlight.valueIf("ClickRowDestacado") ?: "ClickRow", metricsEvent)
                    }, { it.printStackTrace() })
        }
    }

    /**
     * A null formatTitle is sent as an empty variable 26. The isContinueWatching flag picks both
     * the link name and the action name, so the two always agree.
     */
    @SuppressLint("CheckResult")
    private fun trackLinkEvent(event: ContinueWatchingTitle, screenMetadataBuilder: MetricsEvent) {
        buildLaunchMetadataStream()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ extraData ->
                    val metricsEvent = MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                            .mergeFrom(currentScreenMetadata ?: screenMetadataBuilder) //Screen data
                            .mergeFrom(extraData) // Launch data
                            .setVariable26(event.formatTitle ?: "")
                            .setLinkName(event.isContinueWatching.valueIf("interaccion:ver:continuar") ?: "interaccion:ver:inicio")
                    sendLaunchAction(event.isContinueWatching.valueIf("ClickContinuarViendo") ?: "ClickStartOver", metricsEvent)
                }, { it.printStackTrace() })
    }

    /**
     * Variable 87 carries the chosen watch option; the rest comes from the stored screen and the
     * launch data.
     */
    @SuppressLint("CheckResult")
    private fun trackWatchSelection(watchSelectionEvent: WatchSelection, screenMetadataBuilder: MetricsEvent) {
        buildLaunchMetadataStream()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ extraData ->
                    val metricsEvent = MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                            .mergeFrom(currentScreenMetadata ?: screenMetadataBuilder) //Screen data
                            .mergeFrom(extraData) // Launch data
                            .setVariable87(watchSelectionEvent.watchSelection)
                    sendLaunchAction("QueQuieresVer", metricsEvent)
                }, { it.printStackTrace() })
    }

    /**
     * Works on the caller's builder itself rather than on a new ALL_DEFAULT event as the other
     * senders do. It also sends getAllVariables instead of the visible ones, and it skips
     * sendLaunchAction and its clearVariable21 call.
     */
    @SuppressLint("CheckResult")
    private fun trackFunnelStep(event: String, builder: MetricsEvent) {
        buildLaunchMetadataStream()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ extraData ->
                    // Launch data
                    builder
                            .mergeFrom(extraData)
                            .setPageName(builder.getPageName())

                    val stringObjectMap = builder.getAllVariables()

                    logTrackEvent("LaunchTrack: Funnel $event", stringObjectMap)
                    MobileCore.trackAction(event, stringObjectMap)
                }, { it.printStackTrace() })
    }

    /**
     * Entry point for every subscription and account funnel. The event name is the funnel key the
     * caller passes in.
     */
    fun trackFunnel(event: String, metadataBuilder: MetricsEvent) {
        trackFunnelStep(event, metadataBuilder)
    }

    /**
     * Only runs the given lambda; combineLaunchData uses it to build its result inside a function.
     */
    private fun invokeBuilder(function: Function0<MetricsEvent>): MetricsEvent = function.invoke()

    /**
     * Like every named-link helper below, this runs the supplier at once on the calling thread.
     * Only the merge with launch data waits for the stream.
     */
    fun trackSubscriptionConversion(function: Function0<MetricsEvent>) {
        trackNamedLink("conversionSuscripcion", "conversion:suscripcion", function.invoke())
    }

    /**
     * Builds the event from the ALL_DEFAULT preset, the given data and the launch data, in that
     * order. It then reapplies the caller's page name and sets the fixed link name and the current
     * DMP consent.
     */
    @SuppressLint("CheckResult")
    private fun trackNamedLink(event: String, linkName: String, metadataBuilder: MetricsEvent) {
        buildLaunchMetadataStream()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ extraData ->
                    val metricsEvent = MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                            .mergeFrom(metadataBuilder) //Screen data
                            .mergeFrom(extraData) // Launch data
                            .setPageName(metadataBuilder.getPageName())
                            .setLinkName(linkName)
                            .updateDmpConsent(adobeConsentUtils.hasAllConsents())
                    sendLaunchAction(event, metricsEvent)
                }, { it.printStackTrace() })
    }

    /**
     * The Experience Cloud id arrives through a callback, so adobeId and getAdobeId stay null
     * until that callback has run.
     */
    fun identifyAdobeUser() {
        Identity.getExperienceCloudId { value -> storeAdobeId(value) }
    }

    private fun storeAdobeId(value: String) {
        adobeId = value
    }

    fun trackNewProfileAdded(function: () -> MetricsEvent) {
        trackNamedLink("zonaUsuario", "perfiles:nuevo_perfil:a\u00f1adir", function.invoke())
    }

    fun trackNewProfileConfirmed(function: () -> MetricsEvent) {
        trackNamedLink("zonaUsuario", "perfiles:nuevo_perfil:confirmacion", function.invoke())
    }

    fun trackPremiumClick(function: () -> MetricsEvent) {
        trackNamedLink("ClickEnHaztepremium", "interaccion:click:haztepremium", function.invoke())
    }

    fun trackProfileChangeConfirmed(function: () -> MetricsEvent) {
        trackNamedLink("zonaUsuario", "perfiles:cambiar:confirmacion", function.invoke())
    }

    fun trackPasswordModify(function: () -> MetricsEvent) {
        trackNamedLink("zonaUsuario", "editar_datos:contrase\u00f1a:modificar", function.invoke())
    }

    fun trackPasswordConfirmed(function: () -> MetricsEvent) {
        trackNamedLink("zonaUsuario", "editar_datos:contrase\u00f1a:confirmacion", function.invoke())
    }

    fun trackParentalPinRecovery(function: () -> MetricsEvent) {
        trackNamedLink("zonaUsuario", "pin_parental:recuperar:confirmacion", function.invoke())
    }

    /**
     * The isClickEvent flag picks between a click action and an impression action; the tag value
     * goes in variable 1.
     */
    @SuppressLint("CheckResult")
    private fun trackTagEvent(event: TrackingTag, screenMetadataBuilder: MetricsEvent) {
        buildLaunchMetadataStream()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ extraData ->
                    val metricsEvent = MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                            .mergeFrom(currentScreenMetadata ?: screenMetadataBuilder) //Screen data
                            .mergeFrom(extraData) // Launch data
                            .setVariable1(event.tagValue)
                    sendLaunchAction(event.isClickEvent.valueIf("ClickTag") ?: "ImpresionTag", metricsEvent)
                }, { it.printStackTrace() })
    }

    private fun logTrackEvent(tag: String, metadata: Map<String, Any>) {
    }

    /**
     * Creates a heartbeat object for the given launch metadata
     */
    fun buildVideoHeartbeat(
            isLive: Boolean, duration: Float, firstAirDate: String?, rating: String?, publicationDate: String?,
            videoId: String?, isOriginFromChromecast: Boolean, formatId: String, launchMetadataBuilder: MetricsEvent
    ): Observable<Pair<MediaInfo, MetricsEvent>> {
        // Wraps the ready-made builder in a supplier so that both entry points share one path.
        return buildVideoHeartbeatFromSource(isLive, duration, firstAirDate, rating, publicationDate,
                videoId, isOriginFromChromecast, formatId, { launchMetadataBuilder })
    }

    /**
     * Creates a heartbeat object
     */
    fun buildVideoHeartbeatFromSource(
            isLive: Boolean, duration: Float, firstAirDate: String?, rating: String?, publicationDate: String?,
            videoId: String?, isOriginFromChromecast: Boolean, formatId: String,
            launchMetadata: () -> MetricsEvent
    ): Observable<Pair<MediaInfo, MetricsEvent>> {
        // The supplier runs immediately, but the returned stream is cold and sets no schedulers.
        // Launch data is fetched only when the caller subscribes, on threads the caller chooses.
        val metadataBuilder = launchMetadata.invoke()
        return buildVideoHeartbeatStream(metadataBuilder, isLive, duration, firstAirDate, rating, publicationDate,
                videoId, isOriginFromChromecast, formatId)
    }

    /**
     * If the launch stream fails, onErrorReturn substitutes the screen builder itself as the
     * launch data, so a heartbeat is still produced. The layers go ALL_DEFAULT preset, then
     * setVariable113 for cast-started playback, then the screen data, then the user data.
     */
    private fun buildScreenMetadataStream(metadataBuilder: MetricsEvent, isOriginFromChromecast: Boolean): Observable<MetricsEvent> {
        return buildLaunchMetadataStream().onErrorReturn({ metadataBuilder }).map({ userPageMetadata ->
            MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                    .also {
                        if (isOriginFromChromecast) {
                            it.setVariable113()
                        }
                    }
                    .mergeFrom(metadataBuilder)
                    .mergeFrom(userPageMetadata)
        })
    }


    private fun buildVideoHeartbeatStream(
            metadataBuilder: MetricsEvent,
            isLive: Boolean, duration: Float, firstAirDate: String?, rating: String?, publicationDate: String?,
            videoId: String?, isOriginFromChromecast: Boolean, formatId: String
    ): Observable<Pair<MediaInfo, MetricsEvent>> {

        // The media name is taken once from the screen builder before any launch data is merged.
        val screenName = metadataBuilder.getVariable7OrDefault()

        return buildScreenMetadataStream(metadataBuilder, isOriginFromChromecast)
                .map { videoMetadata ->
                    val launchMetadata = MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                            .setVariable89(formatId)
                            .mergeFrom(videoMetadata)

                    // A live stream always reports duration 0. For anything else, toInt truncates
                    // the duration, so 3599.9 seconds becomes 3599. Null air date, rating,
                    // publication date and video id are each sent as empty strings. The pair also
                    // returns the merged event, with the format id in variable 89, for the
                    // caller's own use.
                    Pair(MediaInfo.Builder(
                            "AtresplayerID",
                            screenName,
                            "Atresplayer",
                            launchMetadata.getVisibleVariables() as HashMap<String, String>,
                            isLive,
                            firstAirDate ?: "",
                            rating ?: "",
                            publicationDate ?: "",
                            videoId ?: ""
                    ).setDuration(if (isLive) 0 else duration.toInt())
                            .setRestricted(true)
                            .setAdEnabled(true)
                            .setMediaType(MediaHeartbeat.MediaType.Video)
                            .build(), launchMetadata)
                }
    }

    /**
     * Gates trackLaunch only; no other sender checks this flag.
     */
    fun setBecameForeground(value: Boolean) {
        becameForeground = value
    }

    /**
     * Unlike trackLaunch, this sets variable 9 but leaves previousScreenName alone until
     * sendScreenMetadata runs after the launch data arrives. It also ignores becameForeground.
     */
    fun trackScreenView(function: Function0<MetricsEvent>) {
        trackScreenWithProfile(function.invoke().setVariable9(previousScreenName))
    }

    /**
     * Sent as the "Concurrentes" action with the fixed "aviso:concurrentes" link name and the page
     * name taken from the given builder.
     */
    @SuppressLint("CheckResult")
    fun trackConcurrentViews(screenMetadataBuilder: MetricsEvent) {
        buildLaunchMetadataStream()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ extraData ->
                    val metricsEvent = MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                            .mergeFrom(screenMetadataBuilder) //Screen data
                            .mergeFrom(extraData) // Launch data
                            .setPageName(screenMetadataBuilder.getPageName())
                            .setLinkName(LINK_NAME_CONCURRENT)

                    sendLaunchAction("Concurrentes", metricsEvent)
                }, { it.printStackTrace() })
    }

    fun trackSearchClick(function: Function0<MetricsEvent>) {
        trackNamedLink("Busquedas", "interaccion:busqueda:click", function.invoke())
    }

    fun trackSearch(function: Function0<MetricsEvent>) {
        trackNamedLink("Busquedas", "interaccion:busqueda", function.invoke())
    }

    /**
     * Variables 7 and 8 are overwritten from the last sent screen, when there is one, so the click
     * is attributed to that screen. For example, the channel name "Neox" produces the link name
     * "interaccion:menucanales:Neox".
     */
    fun trackChannelMenuClick(channelName: String, function: Function0<MetricsEvent>) {
        function.invoke().apply {
            setVariable110(channelName)
            currentScreenMetadata?.getVariable7()?.let { setVariable7(it) }
            currentScreenMetadata?.getVariable8()?.let { setVariable8(it) }
        }.run {
            trackNamedLink("clickMenuCanales", "interaccion:menucanales:$channelName", this)
        }
    }

    fun trackPaymentMethodAccepted(function: Function0<MetricsEvent>) {
        trackNamedLink("modalAviso", "modal_aviso:verificar_metodo_pago:aceptar",
                function.invoke())
    }

    /**
     * The subscription id is set only when one is given. Variable 82 gets the package value only
     * on the step-two confirmation link. The event goes out under the user-accounts funnel key
     * with a fixed page URL.
     */
    fun trackReactivation(packageValue: FunnelKeys.PackageType, frequency: String, packageId: String, funnel: FunnelTracker, linkName: String, subscriptionId: String? = null) {
        val subscriptionTrack = MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                .setFunnelData(funnel.hashValues)
                .setVariable93(frequency)
                .setPackageId(packageId)
                .setLinkName(linkName)
                .setPageUrlVariables("/usuario/cuenta/suscripcion-y-paquetes")
        if (subscriptionId != null) {
            subscriptionTrack.setSubscriptionId(subscriptionId)
        }
        if (linkName == "reactivar_suscripcion:paso2:confirmacion") {
            subscriptionTrack.setVariable82(packageValue.value)
        }
        trackFunnel(FunnelKeys.userAccountsKey, subscriptionTrack)
    }

    fun trackPaymentMethodUpdated(function: Function0<MetricsEvent>) {
        trackNamedLink("modalAviso", "modal_aviso:actualizar_metodo_pago:aceptar",
                function.invoke())
    }

    fun trackProductSubscription(
            funnel: FunnelTracker,
            productPackageVO: ProductPackage,
            configVO: Config,
            linkName: String,
            subscriptionId: String? = null
    ) {
        val subscriptionTrack = MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                .setFunnelData(funnel.hashValues)
                .setVariable93(configVO.formatLabel)
                .setPackageId(productPackageVO.id)
                .setLinkName(linkName)
                .setPageUrlVariables("/usuario/cuenta/suscripcion-y-paquetes")
        // Only the step-three confirmation link sets variable 82 and the subscription id; the
        // subscription id is passed even when it is null.
        if (linkName == "suscripcion:paso3:confirmacion") {
            subscriptionTrack.setVariable82(productPackageVO.name)
            subscriptionTrack.setSubscriptionId(subscriptionId)
        }
        trackFunnel(FunnelKeys.subscriptionProcess, subscriptionTrack)
    }

    /**
     * Unlike the reactivation and cancellation steps, this sets no page URL variables. Variable 80
     * is added only on the step-three confirmation and only when changePackage is non-null.
     */
    fun trackPackageSelection(
            packageValue: FunnelKeys.PackageType,
            frequency: String,
            packageId: String,
            funnel: FunnelTracker,
            linkname: String,
            subscriptionId: String? = null,
            changePackage: String? = null
    ) {
        val subscriptionBuilder = MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                .setFunnelData(funnel.hashValues)
                .setVariable93(frequency)
                .setPackageId(packageId)
                .setLinkName(linkname)

        if (subscriptionId != null) {
            subscriptionBuilder.setSubscriptionId(subscriptionId)
        }
        if (linkname == "actualizar_cuenta:paso3:confirmacion") {
            subscriptionBuilder.setVariable82(packageValue.value)
            if (changePackage != null) {
                subscriptionBuilder.setVariable80(changePackage)
            }
        }
        trackFunnel(FunnelKeys.subscriptionProcess, subscriptionBuilder)
    }

    /**
     * Variable 82 is added only on the "dar_de_baja" link, and the event goes out under the
     * user-accounts funnel key.
     */
    fun trackPackageCancelled(
            packageValue: FunnelKeys.PackageType,
            frequency: String,
            packageId: String,
            funnel: FunnelTracker,
            linkname: String
    ) {
        val subscriptionTrack = MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                .setFunnelData(funnel.hashValues)
                .setVariable93(frequency)
                .setPackageId(packageId)
                .setLinkName(linkname)
                .setPageUrlVariables("/usuario/cuenta/suscripcion-y-paquetes")
        if (linkname == "Baja_paquete:paso6:dar_de_baja") {
            subscriptionTrack.setVariable82(packageValue.value)
        }
        trackFunnel(FunnelKeys.userAccountsKey, subscriptionTrack)
    }

    /**
     * Variable 82 is always set here. The promo text and the coupon flag are each added only when
     * non-null, and the event uses the literal funnel name "cancelar_downgrade".
     */
    fun trackDowngradeCancel(
            packageValue: FunnelKeys.PackageType, frequencyType: String, packageId: String, funnel: FunnelTracker,
            linkName: String, changePackage: String?, textPromo: String?, couponPromo: Boolean?
    ) {
        val funnelBuilder = MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                .setFunnelData(funnel.hashValues)
                .setVariable93(frequencyType)
                .setPackageId(packageId)
                .setLinkName(linkName)
                .setVariable82(packageValue.value)

        if (textPromo != null) {
            funnelBuilder.setVariable83(textPromo)
        }
        if (couponPromo != null) {
            funnelBuilder.setCouponPromo(couponPromo)
        }

        // Variable 80 requires both this confirmation link and a non-null changePackage.
        if (linkName == "cancelar_downgrade:paso2:confirmacion") {
            if (changePackage != null) {
                funnelBuilder.setVariable80(changePackage)
            }
        }

        trackFunnel("cancelar_downgrade", funnelBuilder)
    }

    fun getAdobeId(): String? {
        return this.adobeId
    }

    /**
     * These values live in the companion, so they are shared across the whole process.
     */
    companion object {
        /**
         * Shared by trackLaunch, trackScreenView and sendScreenMetadata. It becomes "no aplica"
         * whenever a sent screen has no variable 7.
         */
        private var previousScreenName = "no aplica"
        private const val LINK_NAME_CONCURRENT = "aviso:concurrentes"

        var originLabel: String = "no aplica"
        var lastCampaign: String = "no aplica"
        var acquisitionChannel: String = "None | Organico"

        /**
         * "si" once a request was refused for a VPN, "no" once one went through; sent as
         * variable 44 by applyDefaults.
         */
        private var currentVpnStatus = "no"

        fun setVpnStatus(value: String) {
            currentVpnStatus = value
        }

        fun vpnStatus(): String {
            return currentVpnStatus
        }

        /**
         * Replaces the organic default of acquisitionChannel, which every preset event sends as
         * variable 17.
         */
        fun trackLaunchSource(source: String) {
            acquisitionChannel = source
        }

        /**
         * Reads back acquisitionChannel, which is "None | Organico" until trackLaunchSource
         * changes it.
         */
        fun environment(): String {
            return acquisitionChannel
        }

        /**
         * The Chromecast metadata is lastCampaign: the sender's device type stored when a cast
         * session is accepted, "no aplica" when there is none.
         */
        fun setChromecastMetadata(value: String) {
            lastCampaign = value
        }

        /**
         * getChromecastMetadata and environmentName both return the same lastCampaign value.
         */
        fun getChromecastMetadata(): String {
            return lastCampaign
        }

        // Sent as variable 113 on heartbeats of playback started from a Chromecast sender.
        fun environmentName(): String {
            return lastCampaign
        }
    }
}
