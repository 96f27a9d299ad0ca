/*
 * Serves as the base activity for the TV screens, wiring Dagger injection, user alert banners,
 * consent checks and launch metrics into every subclass. onCreate injects first, then registers
 * observers on three activity-scoped view models built lazily from the injected "TV" factory:
 * alert events, consent status and alert visibility. onResume finishes the launch metric, settles
 * any pending alert and re-runs the consent check, whose outcome arrives through the observer
 * registered in onCreate. Subclasses opt out of alerts or consent through two overridable hooks,
 * and the back handler sends some screens to Home when they are the task root.
 */
package com.dorroria.atresplayer.tv.di

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.consent.CmpDeviceUrls
import app.consent.ConsentCheckOutcome
import app.model.SubscriptionIssue
import app.model.UserAlert
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.metrics.launch.LaunchReporter
import com.dorroria.atresplayer.tv.metrics.launch.LaunchReporterViewModel
import com.dorroria.atresplayer.tv.ui.deeplink.DeeplinkActivity
import com.dorroria.atresplayer.tv.ui.detail.face.FaceDetailActivity
import com.dorroria.atresplayer.tv.ui.detail.format.FormatDetailActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import com.dorroria.atresplayer.tv.ui.useralert.AlertBannerPresenter
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertActivity
import com.dorroria.atresplayer.tv.ui.useralert.UserAlertViewModelContract
import com.dorroria.atresplayer.tv.ui.widget.alertbanner.AlertBannerView
import com.dorroria.atresplayer.tv.util.OneTimeEvent
import com.velrilix.atresplayercore.sharedlite.cmp.manager.CmpManager
import com.velrilix.atresplayercore.sharedlite.cmp.manager.CmpManagerImpl
import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import javax.inject.Named
import logging.Logger2
import overlay.OverlayCallback
import overlay.OverlayHost

/**
 * Suppresses lint's check that each activity is declared in the manifest; the class is open and
 * serves as a base for subclasses.
 */
@SuppressLint("Registered")
open class BaseActivity : FragmentActivity(), HasAndroidInjector, OverlayHost {

    /**
     * Returned by androidInjector(), so fragments hosted in this activity are injected from the
     * same graph.
     */
    @Inject
    lateinit var supportFragmentInjector: DispatchingAndroidInjector<Any>

    /**
     * Used by all three lazy view models, so it must be injected before any of them is read, which
     * onCreate ensures by injecting first.
     */
    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * ViewModelProvider keys the instance to this activity's ViewModelStore, so the same view
     * model survives configuration changes.
     */
    val launchMetrics: LaunchReporter by lazy {
        ViewModelProvider(this, viewModelFactory)[LaunchReporterViewModel::class.java]
    }
    /**
     * Exposed through the contract interface while the instance created is AlertBannerPresenter.
     */
    val userAlertViewModel: UserAlertViewModelContract by lazy {
        ViewModelProvider(this, viewModelFactory)[AlertBannerPresenter::class.java]
    }
    private val cmpManager: CmpManager by lazy {
        ViewModelProvider(this, viewModelFactory)[CmpManagerImpl::class.java]
    }

    // Detail and player screens open Home on back when nothing lies beneath them in the task.
    private fun registerBackHandler() {
        // Enabled from the start and tied to this activity's lifecycle; it replaces the default
        // back behaviour, so finish() runs on every back press.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isTaskRoot && isHomeAllowed()) {
                    HomeActivity.start(baseContext)
                }
                finish()
            }
        })
    }

    private fun isHomeAllowed(): Boolean {
        // Tests the runtime subclass, so only these three screens open Home when they are the task
        // root.
        return this is FormatDetailActivity || this is FaceDetailActivity || this is PlayerActivity
    }

    /**
     * Hook checked in onCreate and onResume; returning true skips alert event handling and
     * onAlertShown.
     */
    open fun isUserAlertsDisabled(): Boolean {
        return false
    }

    /**
     * Hook checked in onCreate and onResume; returning true skips both the consent observer and
     * the consent check.
     */
    open fun isCmpSkipped(): Boolean {
        return false
    }

    open fun showUserAlert(userAlert: UserAlert) {
        Log.d("FormatDetailActivity", "showNotificationRedBar()")

        // Flushes committed fragment transactions so the banner works against an up-to-date
        // fragment manager.
        supportFragmentManager.executePendingTransactions()

        // Layouts without this view give null, and then nothing is shown.
        val alertBannerView = findViewById<AlertBannerView>(R.id.alert_banner_view)
        alertBannerView?.show(
            userAlert,
            supportFragmentManager,
            userAlertViewModel::notifyCancelDowngradeNotificationDismissed
        )
    }

    override fun hideUserAlert() {
        Log.d("FormatDetailActivity", "hideNotificationRedBar()")

        val alertBannerView = findViewById<AlertBannerView>(R.id.alert_banner_view)
        // Only fragments implementing OverlayCallback are handed to the banner on dismissal.
        alertBannerView?.dismiss(supportFragmentManager.fragments.filterIsInstance<OverlayCallback>())
    }


    @Deprecated("Deprecated in Java", ReplaceWith("super.onActivityResult(requestCode, resultCode, data)",
            "androidx.fragment.app.FragmentActivity"))
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate so fields are set before fragments restored by
        // super.onCreate ask for injection.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        if (!isUserAlertsDisabled()) {
            userAlertViewModel.getAlertEvent().observe(this) { event: OneTimeEvent<UserAlert> ->
                Logger2.info("Show Alert")

                event.getIfNotHandled()?.let { alert: UserAlert ->

                    if (alert.type == SubscriptionIssue.PAYMENT_METHOD_ISSUE || alert.type == SubscriptionIssue.SIPAY_RETOKEN_ISSUE) {
                        UserAlertActivity.start(this, alert)
                    }

                    userAlertViewModel.selectAlert(alert)
                }
            }
        }

        if (!isCmpSkipped()) {
            cmpManager.observeConsentStatus()
                .observe(this) { status: ConsentCheckOutcome? ->

                    when (status) {
                        // Both blocked outcomes route to DeeplinkActivity with path "/"; any other
                        // value, null included, only logs.
                        ConsentCheckOutcome.BLOCKED_FIRST_CHECK,
                        ConsentCheckOutcome.BLOCKED_SECOND_CHECK -> {
                            Logger2.debug("CMP -> Base Activity BLOCKED")
                            DeeplinkActivity.start(
                                this,
                                "/"
                            )
                        }
                        else ->
                            Logger2.debug("CMP -> CONTINUE BASE ACTIVITY")
                    }
                }
        }

        // Registered even when alerts are disabled; visible false or a null alert hides the
        // banner.
        userAlertViewModel.getAlertVisibility()
            .observe(this) { (visible, alert): Pair<Boolean, UserAlert?> ->
                if (visible && alert != null) {
                    showUserAlert(alert)
                } else {
                    hideUserAlert()
                }
            }

        reportFullyDrawn()

        registerBackHandler()
    }


    override fun onPause() {
        super.onPause()
        // Paired with finishLaunch in onResume.
        launchMetrics.prepareMetadata()
    }

    override fun onResume() {
        super.onResume()
        launchMetrics.finishLaunch()

        // onAlertShown is only reported when alerts are enabled, and clearAlert always runs after
        // finishAlert.
        userAlertViewModel.finishAlert {
            if (!isUserAlertsDisabled()) {
                userAlertViewModel.onAlertShown()
            }
        }
        userAlertViewModel.clearAlert()

        if (!isCmpSkipped()) {
            Logger2.debug("CMP -> Base Activity Comprobación de CMP")
            // Runs on every resume, so consent is checked again each time the activity returns to
            // the foreground.
            cmpManager.initialize(this, CmpDeviceUrls.CMP_DEVICE_TV_URLS)
        }
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        return supportFragmentInjector
    }

}
