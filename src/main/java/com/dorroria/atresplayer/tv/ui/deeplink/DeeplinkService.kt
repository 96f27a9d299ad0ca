/*
 * Turns an incoming URL, or Alexa video data carried by the intent, into a single screen launch.
 * On each start command the service observes the presenter's three LiveData streams, then hands
 * the intent's URL (with or without cast tracks) or the Alexa format data to the presenter. A
 * route value is switched by its page type into one activity start, after which the service stops
 * itself. Redirect and AppsFlyer values are either fed back into the presenter or fall back to the
 * splash screen. The companion's URL, home and cast starters build intents carrying the extras
 * that onStartCommand reads.
 */
package com.dorroria.atresplayer.tv.ui.deeplink

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer
import app.analytics.event.FunnelKeys
import app.model.ContentKind
import app.model.DeeplinkVO
import app.model.ErrorData
import app.model.ErrorType
import app.util.parseAlexaVideoData
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.aggregator.AggregatorActivity
import com.dorroria.atresplayer.tv.ui.detail.face.FaceDetailActivity
import com.dorroria.atresplayer.tv.ui.detail.format.FormatDetailActivity
import com.dorroria.atresplayer.tv.ui.genre.TagDistribActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import com.dorroria.atresplayer.tv.ui.splash.SplashActivity
import dagger.android.AndroidInjection
import javax.inject.Inject
import player.media.MediaItemType
import timber.log.Timber

class DeeplinkService : LifecycleService() {

    @Inject
    lateinit var deepLinkPresenter: DeeplinkPresenter

    override fun onCreate() {
        super.onCreate()
        // Injection must happen here, before onStartCommand reads the lateinit deepLinkPresenter;
        // reading it earlier throws UninitializedPropertyAccessException.
        AndroidInjection.inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The service is the lifecycle owner, so LiveData drops these observers once the service
        // is destroyed.
        deepLinkPresenter.route.observe(this, Observer { data ->
            Timber.v("onStartCommand() called deeplink url: " + data.requestUrl + "\thref: " + data.href)
            // Any page type not listed below, including a null one, falls through to the splash
            // screen.
            when (data.pageType) {
                ContentKind.CHANNEL -> openHome(data)
                ContentKind.SEASON -> openSeason(data)
                ContentKind.FORMAT -> openFormatDetail(data)
                // FORMAT_ERROR opens the same format detail screen as FORMAT, but with a
                // page-not-found error attached.
                ContentKind.FORMAT_ERROR -> openFormatDetail(data, ErrorData(ErrorType.ERROR_PLAYER_PAGE_NO_FOUND))
                ContentKind.LIVE_CHANNEL -> openLiveChannel(data)
                ContentKind.EPISODE -> openEpisode(data)
                ContentKind.VIDEO -> openClip(data)
                ContentKind.RECORDING -> openRecording(data)
                ContentKind.FACE -> openFace(data)
                // All four tag kinds share the tag distribution screen.
                ContentKind.GENRE, ContentKind.KEYWORD, ContentKind.GENREGROUP, ContentKind.KEYWORDGROUP -> openTagDistrib(data)
                ContentKind.EDITORIALAGGREGATOR -> openAggregator(data)

                else -> openSplash()
            }
        })
        // A redirect on one of the known hosts reduces to its path; for example, the https form of
        // deeplink_domain followed by /a/b becomes /a/b, has no scheme text left, and goes back to
        // openUrl together with the original URL. If scheme text is still present, the host was
        // not stripped and the splash screen opens.
        deepLinkPresenter.redirectUrl.observe(this, Observer { url ->
            val cleanedDeepLink = removeSchemes(url)
            if (cleanedDeepLink.contains(getString(R.string.deeplink_https_scheme))
                || cleanedDeepLink.contains(getString(R.string.deeplink_http_scheme))) {
                openSplash()
            } else {
                deepLinkPresenter.openUrl(url, cleanedDeepLink)
            }
        })
        // Only URLs containing one of the two AppsFlyer host names are resolved; anything else
        // goes to the splash screen.
        deepLinkPresenter.appsFlyerUrl.observe(this, Observer { url ->
            if (isAppsFlyerUrl(url)) {
                deepLinkPresenter.resolveAppsFlyer(url)
            } else {
                openSplash()
            }
        })
        // A null intent skips every branch below and returns START_REDELIVER_INTENT. In that case
        // no presenter call and no screen launch happen for this start.
        intent?.let { intent ->
            var deepLinkHandled = false
            // The Alexa branch after ?: runs only when the intent has no URL extra, because this
            // let block ends in an assignment and so never yields null.
            intent.extras?.getString(ARGUMENT_URL)?.let { url ->
                val cleanedDeepLink = removeSchemes(url)
                // Scheme text that survives removeSchemes means the host is not one of the
                // stripped domains, so the presenter resolves the full URL. Otherwise the
                // remaining path goes to openUrl.
                if (cleanedDeepLink.contains(getString(R.string.deeplink_https_scheme))
                    || cleanedDeepLink.contains(getString(R.string.deeplink_http_scheme))) {
                    deepLinkPresenter.openDeeplink(url)
                } else {
                    val language = intent.extras?.getString(ARGUMENT_CAST_LANGUAGE)
                    val subtitle = intent.extras?.getString(ARGUMENT_CAST_SUBTITLE)
                    // Both tracks are needed for the cast call; with either one missing, the plain
                    // openUrl is used.
                    if (language != null && subtitle != null) {
                        // Cast flow with language and subtitle
                        deepLinkPresenter.openUrl(url, cleanedDeepLink, language, subtitle)
                    } else {
                        deepLinkPresenter.openUrl(url, cleanedDeepLink)
                    }
                }
                deepLinkHandled = true
            } ?: intent.parseAlexaVideoData()?.let { alexaFormatVideoData ->
                deepLinkPresenter.openFormat(alexaFormatVideoData.format,
                    alexaFormatVideoData.season,
                    alexaFormatVideoData.episode)
                deepLinkHandled = true
            }
            // When neither a URL extra nor Alexa data was found, the splash screen opens and the
            // service stops.
            if (!deepLinkHandled) {
                openSplash()
            }
            // A non-null intent returns whatever the superclass gives, not START_REDELIVER_INTENT.
            return super.onStartCommand(intent, flags, startId)
        }
        return Service.START_REDELIVER_INTENT
    }

    override fun onDestroy() {
        // The presenter unbinds this owner before super.onDestroy() moves the lifecycle to
        // destroyed.
        deepLinkPresenter.unbind(this)
        super.onDestroy()
    }

    private fun isAppsFlyerUrl(url: String): Boolean {
        // This is a plain substring test, so a host name appearing anywhere in the URL, not only
        // in its host part, counts.
        return url.contains(getString(R.string.appsflyer_hostname)) || url.contains(getString(R.string.appsflyer_web_hostname))
    }

    /**
     * Each of the six scheme-and-domain strings is removed wherever it occurs, not just at the
     * start. The player, streaming and portal domains are stripped only in their https form. A URL
     * matching none of them is returned unchanged.
     */
    private fun removeSchemes(url: String): String {
        return url.replace("${getString(R.string.deeplink_https_scheme)}://${getString(R.string.deeplink_domain)}",
            "")
            .replace("${getString(R.string.deeplink_http_scheme)}://${getString(R.string.deeplink_domain)}",
                "")
            .replace("${getString(R.string.deeplink_app_scheme)}://${getString(R.string.deeplink_domain)}",
                "")
            .replace("${getString(R.string.deeplink_https_scheme)}://${getString(R.string.deeplink_player_domain)}",
                "")
            .replace("${getString(R.string.deeplink_https_scheme)}://${getString(R.string.deeplink_streaming_domain)}",
                "")
            .replace("${getString(R.string.deeplink_https_scheme)}://${getString(R.string.deeplink_portal_domain)}",
                "")
    }

    private fun openEpisode(deeplink: DeeplinkVO) {
        // Episodes are the only route that passes the deeplink's language and subtitle on to the
        // player.
        PlayerActivity.launchFromService(this, deeplink.href, MediaItemType.EPISODE,
            FunnelKeys.AccessPoint.EPISODE, deeplink.language, deeplink.subtitle)
        // Every open method stops the service right after its launch, so the service lives only
        // until the first route or fallback is handled.
        stopSelf()
    }

    private fun openFace(deeplink: DeeplinkVO) {
        FaceDetailActivity.start(this, deeplink.href)
        stopSelf()
    }

    private fun openFormatDetail(deeplink: DeeplinkVO, errorData: ErrorData? = null) {
        FormatDetailActivity.start(this, deeplink.href, errorData,
            isAutoplay = deeplink.isAutoplay)
        stopSelf()
    }


    private fun openHome(deeplink: DeeplinkVO) {
        HomeActivity.start(this, deeplink.href)
        stopSelf()
    }

    private fun openAggregator(deeplink: DeeplinkVO) {
        AggregatorActivity.startNewTask(this, deeplink.href)
        stopSelf()
    }

    private fun openClip(deeplink: DeeplinkVO) {
        PlayerActivity.launchFromService(this, deeplink.href, MediaItemType.CLIP,
            FunnelKeys.AccessPoint.EPISODE)
        stopSelf()
    }

    private fun openRecording(deeplink: DeeplinkVO) {
        PlayerActivity.launchFromService(this, deeplink.href, MediaItemType.RECORDING,
            FunnelKeys.AccessPoint.SEVEN_DAYS)
        stopSelf()
    }

    private fun openLiveChannel(deeplink: DeeplinkVO) {
        // The startover flag selects LIVE_STAROVER; otherwise plain LIVE is used.
        val mediaItemType = if (deeplink.isStartover) MediaItemType.LIVE_STAROVER else MediaItemType.LIVE
        PlayerActivity.launchFromService(this,
            deeplink.href,
            mediaItemType,
            FunnelKeys.AccessPoint.LIVE)
        stopSelf()
    }

    private fun openSplash() {
        SplashActivity.start(this)
        stopSelf()
    }

    private fun openSeason(deeplink: DeeplinkVO, errorData: ErrorData? = null) {
        // Unlike openFormatDetail, this passes the season id, and errorData stays null for its
        // only caller.
        FormatDetailActivity.start(this, deeplink.href, errorData, deeplink.seasonId)
        stopSelf()
    }

    private fun openTagDistrib(deeplink: DeeplinkVO) {
        TagDistribActivity.start(this, deeplink.href)
        stopSelf()
    }


    companion object Launcher {

        private const val ARGUMENT_FORMAT: String = "formatExtra"
        private const val ARGUMENT_SEASON: String = "seasonExtra"
        private const val ARGUMENT_EPISODE: String = "episodeExtra"

        /**
         * This key is read back in onStartCommand; the two cast keys below are read there only
         * when this one is present.
         */
        private const val ARGUMENT_URL: String = "ARGUMENT_URL"
        private const val ARGUMENT_CAST_LANGUAGE: String = "ARGUMENT_CAST_LANGUAGE"
        private const val ARGUMENT_CAST_SUBTITLE: String = "ARGUMENT_CAST_SUBTITLE"

        fun start(context: Context, deeplinkUrl: String) {
            startFromUrl(context, deeplinkUrl)
        }

        fun startHome(context: Context) {
            // "/" contains no scheme text, so onStartCommand sends it to openUrl as both the URL
            // and the cleaned path.
            startFromUrl(context, "/")
        }

        fun startFromUrl(context: Context, deeplinkUrl: String) {
            val intent = Intent(context, DeeplinkService::class.java)
            val bundle = Bundle()
            bundle.putString(ARGUMENT_URL, deeplinkUrl)
            intent.putExtras(bundle)
            context.startService(intent)
        }

        /**
         * Season and episode are stored as strings, and each only when not null.
         */
        fun startWithFormat(context: Context, format: String, season: Int?, episode: Int?) {
            val intent = Intent(context, DeeplinkService::class.java)
            intent.putExtra(ARGUMENT_FORMAT, format)
            season?.let {
                intent.putExtra(ARGUMENT_SEASON, season.toString())
            }
            episode?.let {
                intent.putExtra(ARGUMENT_EPISODE, episode.toString())
            }
            context.startService(intent)
        }

        /**
         * All three extras go into one bundle; because language and subtitle are non-null here,
         * onStartCommand always takes the cast branch for these intents.
         */
        fun startCast(context: Context, deeplinkUrl: String, language: String, subtitle: String) {
            val intent = Intent(context, DeeplinkService::class.java)
            val bundle = Bundle()
            bundle.putString(ARGUMENT_URL, deeplinkUrl)
            bundle.putString(ARGUMENT_CAST_LANGUAGE, language)
            bundle.putString(ARGUMENT_CAST_SUBTITLE, subtitle)
            context.startService(intent.putExtras(bundle))
        }

        /**
         * The starters below are the names the app's screens call; each runs one of the above.
         */
        fun launch(context: Context) = startHome(context)

        fun launch(context: Context, deeplinkUrl: String) = startFromUrl(context, deeplinkUrl)

        /**
         * This only forwards to startWithFormat with the same arguments.
         */
        fun launchWithEpisode(context: Context, format: String, season: Int?, episode: Int?) =
            startWithFormat(context, format, season, episode)

        /**
         * The cast path needs both tracks; with either one missing the plain URL is opened.
         */
        fun launchWithTracks(context: Context, deeplinkUrl: String, language: String?, subtitle: String?) {
            if (language != null && subtitle != null) {
                startCast(context, deeplinkUrl, language, subtitle)
            } else {
                startFromUrl(context, deeplinkUrl)
            }
        }

        /**
         * Leaving a screen opened from the premium entry point goes back to home.
         */
        fun navigateBack(context: Context) = startHome(context)
    }
}
