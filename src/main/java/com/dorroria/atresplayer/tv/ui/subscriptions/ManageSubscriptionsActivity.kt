/*
 * Hosts the subscription-management screen. Callers start it through the Launcher companion, which
 * puts flags, an optional deeplink URL and an access point into intent extras. Lazy properties
 * read those extras back with defaults, and onCreate passes them to a ManageSubscriptionFragment
 * placed in the frame container. Back presses go through DeeplinkService when the access point is
 * PREMIUM; otherwise the fragment in the frame gets a chance to handle them first.
 */
package com.dorroria.atresplayer.tv.ui.subscriptions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.analytics.event.FunnelKeys
import app.databinding.ActivityManageSubscriptionsBinding
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.deeplink.DeeplinkService

class ManageSubscriptionsActivity : BaseActivity() {
    private lateinit var binding: ActivityManageSubscriptionsBinding

    /**
     * Lazy extras are read on first use, which is in onCreate when the fragment is built; a
     * missing flag reads as false.
     */
    private val cmpPackages: Boolean by lazy {
        intent.extras?.getBoolean(ARG_GET_CMP_PACKAGES) ?: false
    }
    private val isFromDeeplink: Boolean by lazy {
        intent.extras?.getBoolean(ARG_IS_FROM_DEEPLINK) ?: false
    }
    /**
     * A null deeplinkUrl passed to launchFromDeeplink also ends up as "/".
     */
    private val deeplinkUrl: String by lazy {
        intent.extras?.getString(ARG_DEEPLINK_URL) ?: "/"
    }
    /**
     * The access point is stored as its toString() text; USER_ZONE is used when the extra is
     * absent or fromValue returns null for it.
     */
    private val accessPoint: FunnelKeys.AccessPoint by lazy {
        val accessPoint = intent.extras?.getString(ARG_ACCESS_POINT)
        FunnelKeys.AccessPoint.fromValue(accessPoint) ?: FunnelKeys.AccessPoint.USER_ZONE
    }

    /**
     * The safe cast yields null when the frame holds no fragment or one that is not a
     * SubscriptionsFragment.
     */
    private fun findSubscriptionsFragment(): SubscriptionsFragment? {
        val fragment = supportFragmentManager.findFragmentById(binding.frame.id)
        return fragment as? SubscriptionsFragment
    }

    companion object Launcher {

        private const val ARG_GET_CMP_PACKAGES = "GET_CMP_PACKAGES"
        private const val ARG_IS_FROM_DEEPLINK = "IS_FROM_DEEPLINK"
        private const val ARG_DEEPLINK_URL = "ARG_DEEPLINK_URL"
        private const val ARG_ACCESS_POINT = "ARG_ACCESS_POINT"

        /**
         * Leaves the deeplink extras unset, so the screen sees isFromDeeplink as false and
         * deeplinkUrl as "/".
         */
        fun launch(activity: Activity, getCmpPackages: Boolean = false, accessPointValue: FunnelKeys.AccessPoint) {
            val intent = Intent(activity, ManageSubscriptionsActivity::class.java)
            intent.putExtra(ARG_GET_CMP_PACKAGES, getCmpPackages)
            intent.putExtra(ARG_ACCESS_POINT, accessPointValue.toString())
            activity.startActivity(intent)
        }

        fun launchFromDeeplink(activity: Activity, getCmpPackages: Boolean, deeplinkUrl: String?, accessPointValue: FunnelKeys.AccessPoint) {
            val intent = Intent(activity, ManageSubscriptionsActivity::class.java)
            intent.putExtra(ARG_GET_CMP_PACKAGES, getCmpPackages)
            intent.putExtra(ARG_IS_FROM_DEEPLINK, true)
            intent.putExtra(ARG_DEEPLINK_URL, deeplinkUrl)
            intent.putExtra(ARG_ACCESS_POINT, accessPointValue.toString())
            activity.startActivity(intent)
        }
    }

    override fun isCmpSkipped() = true

    /**
     * For other access points, a non-null result from showPaymentTimerError consumes the back
     * press.
     */
    override fun onBackPressed() {
        if (accessPoint == FunnelKeys.AccessPoint.PREMIUM) {
            DeeplinkService.Launcher.navigateBack(this@ManageSubscriptionsActivity)
        } else {
            val subscriptions = findSubscriptionsFragment()
            // Without a fragment or with a null result, the back event continues its way
            if (subscriptions?.showPaymentTimerError() == null) {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityManageSubscriptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportFragmentManager.beginTransaction()
            .replace(
                binding.frame.id,
                ManageSubscriptionFragment.newInstance(
                    showTitle = true,
                    getOnlyPremiumPackages = false,
                    getCmpPackages = cmpPackages,
                    isDeeplink = isFromDeeplink,
                    deeplinkUrl = deeplinkUrl,
                    accessPointValue = accessPoint,
                    origin = javaClass.name
                )
            ).commit()
        // Runs the replace synchronously, so the fragment is already in the frame when onCreate
        // returns.
        supportFragmentManager.executePendingTransactions()
    }
}
