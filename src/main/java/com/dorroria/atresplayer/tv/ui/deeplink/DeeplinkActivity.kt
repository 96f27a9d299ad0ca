/*
 * Routes an incoming launch (a data URI, a Cast load request, Alexa data or a "dataExtra" episode
 * id) to its destination once startup checks and the consent (CMP) flow allow it. onCreate picks a
 * themed or blank layout, then starts observing, after the logo animation ends when there is one.
 * onResume restarts the startup view model. When startup reports it has finished, cmpManager is
 * initialized, and its consent outcomes either request the CMP through the splash navigator, open
 * the consent wall, or call navigateToDeeplinkService. The companion's starters always launch with
 * showTheme false in a new task.
 */
package com.dorroria.atresplayer.tv.ui.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import app.analytics.event.FunnelKeys
import app.consent.CmpDeviceUrls
import app.consent.ConsentCheckOutcome
import app.databinding.DeeplinkActivityBinding
import app.databinding.DeeplinkEmptyBinding
import app.model.ErrorData
import app.model.ErrorType
import app.util.parseAlexaVideoData
import app.util.playAnimationWithEndAction
import app.util.showError
import com.airbnb.lottie.LottieAnimationView
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.choice.ChoiceActivity
import com.dorroria.atresplayer.tv.ui.cmpresponse.CmpWallActivity
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import com.dorroria.atresplayer.tv.ui.splash.SplashNavigator
import com.dorroria.atresplayer.tv.ui.splash.SplashViewModel
import com.dorroria.atresplayer.tv.ui.startup.StartupContract
import com.dorroria.atresplayer.tv.ui.startup.StartupViewModel
import com.dorroria.atresplayer.tv.ui.updategoogleplayservices.UpdateGooglePlayServicesActivity
import com.dorroria.atresplayer.tv.util.NavigationTarget
import com.velrilix.atresplayercore.sharedlite.cmp.manager.CmpManager
import com.velrilix.atresplayercore.sharedlite.cmp.manager.CmpManagerImpl
import com.comscore.Analytics
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dordano.sibbocmp2.ConsentHelper
import logging.Logger2
import player.media.MediaItemType

class DeeplinkActivity : BaseActivity() {

    /**
     * Only one of these two bindings is inflated, chosen by shouldUseTheme in onCreate; reading
     * the other throws UninitializedPropertyAccessException.
     */
    private lateinit var deeplinkActivityBinding: DeeplinkActivityBinding
    private lateinit var emptyDeeplinkBinding: DeeplinkEmptyBinding

    /**
     * Typed as the SplashNavigator interface; it is used both to request the CMP and to emit
     * navigation targets back to this activity.
     */
    private val splashViewModel: SplashNavigator by lazy {
        ViewModelProvider(this, viewModelFactory)[SplashViewModel::class.java]
    }
    /**
     * Both views are null whenever the blank layout was used, because the same shouldUseTheme
     * check guards them so the uninitialized binding is never read.
     */
    private val loadingAnimation: LottieAnimationView? by lazy { if (shouldUseTheme()) deeplinkActivityBinding.logo else null }
    private val progressBar: ProgressBar? by lazy { if (shouldUseTheme()) deeplinkActivityBinding.progress else null }

    /**
     * Obtained through ViewModelProvider, so it is scoped to this activity and kept across
     * configuration changes.
     */
    private val cmpManager: CmpManager by lazy {
        ViewModelProvider(this, viewModelFactory)[CmpManagerImpl::class.java]
    }
    private val startupViewModel: StartupContract by lazy {
        ViewModelProvider(this, viewModelFactory)[StartupViewModel::class.java]
    }

    override fun isCmpSkipped() = true
    override fun isUserAlertsDisabled() = true

    /**
     * Detecta si el intent proviene de una sesión de cast.
     */
    private fun hasCastLoadRequest(): Boolean =
        intent?.extras?.containsKey("com.google.android.gms.cast.tv.extra.LOAD_REQUEST_DATA") == true

    /**
     * The extra defaults to true, so an external launch without a Cast extra is themed, a
     * companion starter (showTheme false) is blank, and any Cast load request forces the blank
     * layout.
     */
    private fun shouldUseTheme(): Boolean =
        (intent?.getBooleanExtra("showTheme", true) ?: true) && !hasCastLoadRequest()

    /**
     * Parsea el LOAD_REQUEST_DATA de Cast y extrae el sub-objeto customData de "media".
     */
    private fun parseCastCustomData(intent: Intent): JsonObject? {
        // Malformed JSON, or a top-level value that is not an object, makes Gson throw here
        // instead of returning null.
        val loadRequestData = intent.getStringExtra("com.google.android.gms.cast.tv.extra.LOAD_REQUEST_DATA")
            ?: return null
        // Missing "media" or "customData" objects yield null, as does an absent LOAD_REQUEST_DATA
        // extra.
        return JsonParser.parseString(loadRequestData)
            .asJsonObject.get("media")?.takeIf { it.isJsonObject }?.asJsonObject
            ?.get("customData")?.takeIf { it.isJsonObject }?.asJsonObject
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.verbose("onCreate() called with: savedInstanceState = $savedInstanceState")
        // Comscore is started before any layout or view model work.
        startAnalytics()

        if (shouldUseTheme()) {
            // The theme is set before inflating so the themed layout's views pick it up.
            setTheme(R.style.AppTheme)
            deeplinkActivityBinding = DeeplinkActivityBinding.inflate(layoutInflater)
            setContentView(deeplinkActivityBinding.root)
        } else {
            emptyDeeplinkBinding = DeeplinkEmptyBinding.inflate(layoutInflater)
            setContentView(emptyDeeplinkBinding.root)
        }
        super.onCreate(savedInstanceState)
        cmpManager.setConsentHelper(ConsentHelper(this, false))
        // Con animación se observa al terminarla; sin ella, directamente
        loadingAnimation?.playAnimationWithEndAction {
            progressBar?.visibility = View.VISIBLE
            observeViewModels()
        } ?: observeViewModels()
    }

    override fun onResume() {
        super.onResume()
        Logger2.verbose("onResume() called")
        // Runs on every resume, so startup checks are repeated when the user returns from an
        // error, update or first-access screen; the observers themselves are registered only once,
        // from onCreate.
        startupViewModel.start(false)
        // When consent is resolved, the callback hands control back to the splash navigator to
        // resume the CMP sequence.
        cmpManager.setConsentCallback {
            splashViewModel.resumeCMP()
        }
    }

    private fun observeViewModels() {
        // A true value means consent needs no prompt, so the deeplink is dispatched straight away.
        cmpManager.observeConsentGiven().observe(this) {
            if (it) {
                Logger2.warn("CMP was disabled by running in DEBUG and a EMULATOR device or Skipped Device CMP")
                navigateToDeeplinkService()
            }
        }

        cmpManager.observeConsentStatus().observe(this) { consentOutcome ->
            when (consentOutcome) {
                // The first check is blocked, so the CMP is requested in its forced form.
                ConsentCheckOutcome.BLOCKED_FIRST_CHECK -> {
                    Logger2.debug("CMP -> BLOCKED _deeplink FIRST_CHECK")
                    splashViewModel.requestCMP(true)
                }

                ConsentCheckOutcome.BLOCKED_SECOND_CHECK -> {
                    Logger2.debug("CMP -> BLOCKED _deeplink SECOND_CHECK")
                    // The deeplink string is passed to the consent wall so it can carry the
                    // destination forward.
                    CmpWallActivity.start(this, true, intent?.dataString)
                }

                ConsentCheckOutcome.CONTINUE_FIRST_CHECK -> {
                    Logger2.debug("CMP -> CONTINUE _deeplink FIRST_CHECK")
                    // If the consent UI is already showing, a non-forced CMP request is made;
                    // otherwise navigation proceeds.
                    if (cmpManager.observeConsentVisible().value == true) {
                        splashViewModel.requestCMP(false)
                    } else {
                        navigateToDeeplinkService()
                    }
                }

                else -> {
                    Logger2.debug("CMP -> CONTINUE _deeplink SECOND_CHECKS")
                    navigateToDeeplinkService()
                }
            }
        }

        splashViewModel.navigationEvent.observe(this) { navigation ->
            when (navigation) {
                // Navigation targets loop back into cmpManager; only CONTINUE_CMP_OK ends the
                // consent flow and dispatches the deeplink.
                NavigationTarget.OPTIONAL_CMP -> cmpManager.checkCMP()
                NavigationTarget.FORCE_CMP -> cmpManager.checkCMP(forceOpen = true, initialBanner = true)
                NavigationTarget.CONTINUE_CMP_OK -> navigateToDeeplinkService()
                else -> Logger2.warn("fallo en la navegación DeeplinkActivity, redirigido a punto no controlado")
            }
        }

        startupViewModel.connectionStatus.observe(this) { fistAccess ->
            if (fistAccess) FirstAccessActivity.start(this, true)
        }

        // Both update errors go to the choice screen, a Play Services error goes to the update
        // screen, and any type not listed is shown as ERROR_UNKNOWN.
        startupViewModel.error.observe(this) { error ->
            when (error) {
                ErrorType.ERROR_DATETIME -> showErrorDialog(ErrorData(error))
                ErrorType.ERROR_GOOGLE_PLAY_SERVICES -> openUpdateServices()
                ErrorType.ERROR_SHOULD_UPDATE -> openChoice(ErrorData(error))
                ErrorType.ERROR_MUST_UPDATE -> openChoice(ErrorData(error))
                ErrorType.ERROR_CONNECTION -> showErrorDialog(ErrorData(error))
                else -> showErrorDialog(ErrorData(ErrorType.ERROR_UNKNOWN))
            }
        }

        startupViewModel.isStartupFinished.observe(this) { finished ->
            if (finished) {
                Logger2.debug("CMP -> Deeplink Activity Comprobación de CMP - 1")
                // This is the one call in this activity that starts the consent check, so consent
                // outcomes arrive only after startup has finished.
                cmpManager.initialize(
                    context = this,
                    deviceKey = CmpDeviceUrls.CMP_DEVICE_TV_URLS
                )
            }
        }
    }

    /**
     * Sources are tried in a fixed order: data URI first, then Alexa data, then "dataExtra", then
     * the home screen. Each handled path finishes this activity.
     */
    private fun navigateToDeeplinkService() {
        Logger2.debug("CMP -> Deeplink Activity navigateToDeeplinkService")
        val data = intent?.dataString
        if (data != null) {
            val castCustomData = intent?.let { parseCastCustomData(it) }
            // Cast launches carry audio and subtitle choices, so they use the track-aware launch;
            // plain URIs do not.
            if (castCustomData != null) {
                launchDeeplinkWithTracks(castCustomData, data)
            } else {
                DeeplinkService.launch(this, data)
            }
            finish()
            return
        }

        // chequeo por si es deeplink por Alexa
        intent?.parseAlexaVideoData()?.let { data ->
            DeeplinkService.launchWithEpisode(this, data.format, data.season, data.episode)
            finish()
            return
        }

        // Si no, se reproduce el episodio indicado en dataExtra; si falla, se abre la home
        val dataExtra = intent?.getStringExtra("dataExtra")
        try {
            // A missing dataExtra makes requireNotNull throw, which lands in the catch and opens
            // the home screen. For example, dataExtra "123" becomes ".../page/episode/123".
            val contentUrl = "https://api.player.example/client/v1/page/episode/" + requireNotNull(dataExtra)
            PlayerActivity.launch(
                this,
                contentUrl,
                MediaItemType.EPISODE,
                FunnelKeys.AccessPoint.EPISODE
            )
            finish()
        } catch (t: Throwable) {
            openHome()
        }
    }

    private fun launchDeeplinkWithTracks(json: JsonObject, deeplinkUrl: String) {
        // A missing object or language gives null. For example, {"currentAudio":{"language":"es"}}
        // gives audio "es" and sub null. A value that is present but not an object throws.
        val audio = json.get("currentAudio")?.asJsonObject?.get("language")?.asString
        val sub = json.get("currentSubtitle")?.asJsonObject?.get("language")?.asString
        DeeplinkService.launchWithTracks(this, deeplinkUrl, audio, sub)
    }

    private fun showErrorDialog(errorType: ErrorData) {
        showError(errorType)
    }

    private fun openHome() {
        HomeActivity.start(this)
    }

    private fun openChoice(errorType: ErrorData) {
        ChoiceActivity.start(this, errorType)
    }

    private fun openUpdateServices() {
        UpdateGooglePlayServicesActivity.start(this)
    }

    private fun startAnalytics() {
        // Inicia Comscore
        Analytics.start(applicationContext)
    }

    companion object {
        /**
         * Creates an intent to this activity
         * @param context base context used by the intent
         */
        private fun createIntent(context: Context): Intent =
            Intent(context, DeeplinkActivity::class.java).apply {
                // Required when the given context is not an Activity, such as an application
                // context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Companion launches skip the themed layout and logo animation.
                putExtra("showTheme", false)
            }

        fun startWithUrl(context: Context, url: String) {
            val intent = createIntent(context).apply {
                // The URL becomes the intent data, so navigateToDeeplinkService handles it in its
                // first branch.
                data = Uri.parse(url)
            }
            context.startActivity(intent)
        }

        fun startWithEpisode(context: Context, format: String, season: Int?, episode: Int?) {
            val intent = createIntent(context).apply {
                putExtra("formatExtra", format)
                // Season and episode are stored as strings and left out when null.
                season?.let { putExtra("seasonExtra", it.toString()) }
                episode?.let { putExtra("episodeExtra", it.toString()) }
            }
            context.startActivity(intent)
        }

        /**
         * The starters below are the names the app's other callers use; each runs one of the above.
         */
        fun start(context: Context, url: String) = startWithUrl(context, url)

        fun openUrl(context: Context, url: String) = startWithUrl(context, url)

        fun openFormat(context: Context, format: String, season: Int?, episode: Int?) =
            startWithEpisode(context, format, season, episode)
    }
}
