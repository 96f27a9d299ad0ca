package com.dorroria.atresplayer.tv.ui.splash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.consent.CmpDeviceUrls
import app.consent.ConsentCheckOutcome
import app.databinding.DeeplinkActivityBinding
import app.model.ErrorData
import app.model.ErrorType
import app.util.showError
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.choice.ChoiceActivity
import com.dorroria.atresplayer.tv.ui.cmpresponse.CmpWallActivity
import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.startup.StartupContract
import com.dorroria.atresplayer.tv.ui.startup.StartupViewModel
import com.dorroria.atresplayer.tv.ui.updategoogleplayservices.UpdateGooglePlayServicesActivity
import com.dorroria.atresplayer.tv.util.NavigationTarget
import com.dorroria.atresplayer.tv.util.ProfileBackgroundManager
import com.velrilix.atresplayercore.sharedlite.cmp.manager.CmpManager
import com.velrilix.atresplayercore.sharedlite.cmp.manager.CmpManagerImpl
import com.comscore.Analytics
import com.dordano.sibbocmp2.ConsentHelper
import javax.inject.Inject
import logging.Logger2

/**
 * The launcher screen: runs the startup checks, then the consent check, and leaves for the first
 * access, the profile selector or Home. DeeplinkActivity runs the same orchestration for links.
 */
class SplashActivity : BaseActivity() {

    @Inject
    lateinit var util: ProfileBackgroundManager

    private lateinit var binding: DeeplinkActivityBinding

    private val splashViewModel: SplashNavigator by lazy {
        ViewModelProvider(this, viewModelFactory)[SplashViewModel::class.java]
    }
    private val cmpManager: CmpManager by lazy {
        ViewModelProvider(this, viewModelFactory)[CmpManagerImpl::class.java]
    }
    private val startupViewModel: StartupContract by lazy {
        ViewModelProvider(this, viewModelFactory)[StartupViewModel::class.java]
    }

    /**
     * Set once the user continues past the optional update, so the check is not asked again.
     */
    private var skipVersionValidation = false

    /**
     * The update error last shown through ChoiceActivity, read when the choice returns.
     */
    private var updateError: ErrorType? = null

    /**
     * The profile selector opens Home itself once a profile is picked; the splash only leaves.
     */
    private val profileSelectorLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            finish()
        }

    /**
     * This activity runs its own CMP flow through cmpManager and the observers below.
     */
    override fun isCmpSkipped() = true
    override fun isUserAlertsDisabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.verbose("onCreate() called with: savedInstanceState = $savedInstanceState")
        Analytics.start(applicationContext)

        binding = DeeplinkActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        binding.progress.visibility = View.VISIBLE
        cmpManager.setConsentHelper(ConsentHelper(this, false))
        observeViewModels()
    }

    override fun onResume() {
        super.onResume()
        // A return from the error or update screens runs the startup again; a return from the
        // consent tool, once startup has finished, runs the consent check again.
        if (!isFinishing) {
            if (startupViewModel.isStartupFinished.value == true) {
                initializeCmp()
            } else {
                startupViewModel.start(skipVersionValidation)
            }
        }
        cmpManager.setConsentCallback {
            splashViewModel.resumeCmp()
        }
    }

    private fun observeViewModels() {
        cmpManager.observeConsentGiven().observe(this) {
            if (it) {
                Logger2.warn("CMP was disabled by running in DEBUG and a EMULATOR device or Skipped Device CMP")
                splashViewModel.goToHome()
            }
        }

        cmpManager.observeConsentStatus().observe(this) { consentOutcome ->
            when (consentOutcome) {
                ConsentCheckOutcome.BLOCKED_FIRST_CHECK -> {
                    Logger2.debug("CMP -> BLOCKED _splash FIRST_CHECK")
                    splashViewModel.requestCmp(true)
                }

                ConsentCheckOutcome.BLOCKED_SECOND_CHECK -> {
                    Logger2.debug("CMP -> BLOCKED _splash SECOND_CHECK")
                    // Consent refused twice: the consent wall takes over from the splash.
                    CmpWallActivity.start(this)
                    finish()
                }

                ConsentCheckOutcome.CONTINUE_FIRST_CHECK -> {
                    Logger2.debug("CMP -> CONTINUE _splash FIRST_CHECK")
                    if (cmpManager.observeConsentVisible().value == true) {
                        splashViewModel.requestCmp(false)
                    } else {
                        splashViewModel.goToHome()
                    }
                }

                null -> Logger2.debug("CMP -> _splash no outcome yet")

                else -> {
                    Logger2.debug("CMP -> CONTINUE _splash SECOND_CHECKS")
                    splashViewModel.goToHome()
                }
            }
        }

        splashViewModel.navigationEvent.observe(this) { navigation ->
            when (navigation) {
                NavigationTarget.OPTIONAL_CMP -> cmpManager.checkCMP()
                NavigationTarget.FORCE_CMP -> cmpManager.checkCMP(true, true)
                NavigationTarget.HOME,
                NavigationTarget.CONTINUE_CMP_OK -> navigateToHome()
                else -> Logger2.warn("fallo en la navegación SplashActivity, redirigido a punto no controlado")
            }
        }

        // Posted just before the startup reports finished: the first access takes over from the
        // splash, and the consent check then runs on the screens that follow.
        startupViewModel.connectionStatus.observe(this) { firstAccess ->
            if (firstAccess) {
                FirstAccessActivity.start(this, false)
                finish()
            }
        }

        startupViewModel.error.observe(this) { error ->
            when (error) {
                ErrorType.ERROR_DATETIME -> showError(ErrorData(error))
                ErrorType.ERROR_GOOGLE_PLAY_SERVICES -> UpdateGooglePlayServicesActivity.start(this)
                ErrorType.ERROR_SHOULD_UPDATE,
                ErrorType.ERROR_MUST_UPDATE -> openChoice(error)
                ErrorType.ERROR_CONNECTION -> showError(ErrorData(error))
                null -> Logger2.debug("Startup without error")
                else -> showError(ErrorData(ErrorType.ERROR_UNKNOWN))
            }
        }

        // The CMP is initialized only once startup reports finished, so consent checks always
        // follow startup.
        startupViewModel.isStartupFinished.observe(this) { finished ->
            if (finished && !isFinishing) {
                initializeCmp()
            }
        }
    }

    private fun initializeCmp() {
        Logger2.debug("CMP -> Splash Activity Comprobación de CMP")
        cmpManager.initialize(this, CmpDeviceUrls.CMP_DEVICE_TV_URLS)
    }

    /**
     * A user with several profiles picks one first; otherwise Home opens straight away.
     */
    private fun navigateToHome() {
        Logger2.debug("CMP -> Splash Activity navigateToHome")
        util.checkForegroundAndLaunchLogged(profileSelectorLauncher) {
            HomeActivity.start(this)
            finish()
        }
    }

    private fun openChoice(error: ErrorType) {
        updateError = error
        ChoiceActivity.startForResult(this, ErrorData(error))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != CHOICE_REQUEST_CODE) {
            return
        }
        // Continue on the optional update comes back as RESULT_CANCELED and startup goes on
        // without the version check; a mandatory update keeps the app from starting.
        if (updateError == ErrorType.ERROR_SHOULD_UPDATE && resultCode == Activity.RESULT_CANCELED) {
            skipVersionValidation = true
        } else {
            finish()
        }
    }

    companion object {
        /**
         * The request code ChoiceActivity.startForResult uses.
         */
        private const val CHOICE_REQUEST_CODE = 233

        /**
         * Opens the launcher screen; the new-task flag lets a service or the application context
         * start it.
         */
        fun start(context: Context) {
            val intent = Intent(context, SplashActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
