/*
 * Shows the consent wall on TV and sends the user on once consent is resolved. onCreate inflates
 * the layout, gives the CMP manager a ConsentHelper and starts observing. Every onResume registers
 * the consent callback again and asks the view model for subscription status, but it initializes
 * the CMP manager only while needsCmpCheck is set. Button handlers set that flag again, so the
 * next resume runs initialization again. The buttons are wired only after first-access data
 * arrives, and the consent status decides how the wall exits.
 */
package com.dorroria.atresplayer.tv.ui.cmpresponse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.analytics.event.FunnelKeys
import app.consent.CmpDeviceUrls
import app.consent.ConsentCheckOutcome
import app.databinding.CmpWallBinding
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.login.login.LoginActivity
import com.dorroria.atresplayer.tv.ui.subscriptions.ManageSubscriptionsActivity
import com.velrilix.atresplayercore.sharedlite.cmp.manager.CmpManager
import com.velrilix.atresplayercore.sharedlite.cmp.manager.CmpManagerImpl
import com.dordano.sibbocmp2.ConsentHelper
import logging.Logger2
import tracking.ClickTracker
import kotlin.jvm.JvmStatic

class CmpWallActivity : BaseActivity() {
    companion object {
        private const val ARG_DEEPLINK = "ARG_DEEPLINK"
        private const val ARG_DEEPLINK_URL = "ARG_DEEPLINK_URL"

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, CmpWallActivity::class.java))
        }

        /**
         * Stores the flag and URL as extras; a null URL reads back later as "/" through
         * deeplinkUrl, and a missing flag reads back as false.
         */
        fun launchForResult(context: Context, deeplink: Boolean, deeplinkUrl: String?) {
            Logger2.debug("CMP -> wall launchforresult deeplink -> $deeplink")
            val i = Intent(context, CmpWallActivity::class.java)
            i.putExtra(ARG_DEEPLINK, deeplink)
            i.putExtra(ARG_DEEPLINK_URL, deeplinkUrl)
            context.startActivity(i)
        }

        /**
         * The wall opened from a deeplink; it keeps the deeplink URL to go on with once consent
         * is resolved.
         */
        @JvmStatic
        fun start(context: Context, deeplink: Boolean, deeplinkUrl: String?) =
            launchForResult(context, deeplink, deeplinkUrl)
    }

    private lateinit var binding: CmpWallBinding
    /**
     * Starts true so the first onResume initializes the CMP manager. onResume clears it, and each
     * button handler sets it again so the resume after leaving re-initializes.
     */
    private var needsCmpCheck = true

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(CmpWallViewModel::class.java)
    }

    /**
     * Fetched through the same ViewModelProvider as the view model, so this activity's
     * ViewModelStore returns the same instance each time.
     */
    private val cmpManager: CmpManager by lazy {
        ViewModelProvider(this, viewModelFactory).get(CmpManagerImpl::class.java)
    }

    private val deeplinkFlag by lazy { intent.extras?.getBoolean(ARG_DEEPLINK) ?: false }
    private val deeplinkUrl by lazy { intent.extras?.getString(ARG_DEEPLINK_URL) ?: "/" }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CmpWallBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must come before onResume calls initialize, so the manager already has its helper when
        // the consent check starts.
        cmpManager.setConsentHelper(ConsentHelper(this, false))

        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume, so each consent callback records the launch metric through
        // openDefaultScreen.
        cmpManager.setConsentCallback { viewModel.openDefaultScreen() }

        // Runs on every resume, not only when needsCmpCheck is set. It refreshes
        // cmpAcceptedLiveData and then firstAccessLiveData, which rebuilds the buttons.
        viewModel.checkCmpStatus()
        if (needsCmpCheck) {
            Logger2.log("CMP -> Wall Activity Comprobación de CMP")
            cmpManager.initialize(this, CmpDeviceUrls.CMP_DEVICE_TV_URLS)
            needsCmpCheck = false
        }
    }

    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun setupButtons() {
        binding.configBtn.setOnClickListener { onAcceptClick(it) }
        binding.backButton.requestFocus()
        binding.backButton.setOnClickListener { onRejectClick(it) }
        binding.purchaseButton.setOnClickListener { onManageClick(it) }
        // Reads the value at setup time. The view model sets cmpRepo before it loads first access,
        // so the flag is already known here. For a subscribed user (true), the login button and
        // its text are hidden.
        if (viewModel.cmpAcceptedLiveData.value == true) {
            binding.loginButton.visibility = View.GONE
            binding.loginText.visibility = View.GONE
        } else {
            binding.loginButton.visibility = View.VISIBLE
            binding.loginText.visibility = View.VISIBLE
            binding.loginButton.setOnClickListener { onLoginClick(it) }
        }
    }

    override fun isCmpSkipped() = true

    override fun isUserAlertsDisabled() = true

    private fun onAcceptClick(view: View) {
        ClickTracker.track(view)
        needsCmpCheck = true
        // second argument left at its default value
        cmpManager.checkCMP(true)
    }

    private fun onRejectClick(view: View) {
        ClickTracker.track(view)
        needsCmpCheck = true
        cmpManager.checkCMP(true, true)
    }

    private fun onManageClick(view: View) {
        ClickTracker.track(view)
        // Subscribed users go to subscription management with the deeplink URL. Everyone else goes
        // to login, which carries both the deeplink flag and the URL.
        if (viewModel.cmpAcceptedLiveData.value == true) {
            ManageSubscriptionsActivity.launchFromDeeplink(this, true, deeplinkUrl, FunnelKeys.AccessPoint.CMP_WALL)
        } else {
            LoginActivity.launchFromCmpResponse(this, deeplinkFlag, deeplinkUrl)
        }
        needsCmpCheck = true
    }

    private fun onLoginClick(view: View) {
        ClickTracker.track(view)
        LoginActivity.launchFromCmpResponse(this, deeplinkFlag, deeplinkUrl)
        needsCmpCheck = true
    }

    private fun goHome() {
        HomeActivity.start(this)
        finish()
    }

    private fun observeViewModel() {
        viewModel.firstAccessLiveData.observe(this) { setupButtons() }

        // BLOCKED_FIRST_CHECK and BLOCKED_SECOND_CHECK leave the wall on screen. Any other outcome
        // ends it: with a deeplink it finishes with RESULT_OK, otherwise it opens home and
        // finishes.
        cmpManager.observeConsentStatus().observe(this) {
            when (it) {
                ConsentCheckOutcome.BLOCKED_FIRST_CHECK, ConsentCheckOutcome.BLOCKED_SECOND_CHECK -> {
                    Logger2.log("CMP -> No hacemos nada BLOCKED")
                }
                else -> {
                    if (deeplinkFlag) {
                        Logger2.log("CMP -> CONTINUE Deeplink")
                        finishWithResult()
                    } else {
                        Logger2.log("CMP -> CONTINUE Home")
                        goHome()
                    }
                }
            }
        }
    }
}
