/*
 * Hosts a marketing page fragment chosen by the SubscriptionEvent in its launch intent, then
 * reacts in onActivityResult to request codes 1234 to 1241. The companion launch method copies
 * extras from a caller's intent into a new intent. Every later step reads them back from this
 * activity's intent: the fragment arguments, the survey parameters, the deeplink flags and the
 * package forwarded in the offer broadcast. Funnel tracking goes through a MarketingTracker view
 * model, which is fed from the shared values in PageMarketingViewModel's companion object; those
 * hold defaults until configure is called.
 */
package com.dorroria.atresplayer.tv.ui.marketing

import app.analytics.event.FunnelKeys
import app.analytics.event.FunnelTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.deeplink.DeeplinkActivity
import com.dorroria.atresplayer.tv.ui.error.ErrorActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.legal.SurveyWebViewActivity
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import kotlin.ReplaceWith
import logging.Logger2
import app.model.Config
import app.model.ErrorData
import app.model.ErrorType
import app.model.ProductPackage
import app.model.SubscriptionEvent

class PageMarketingActivity : BaseActivity() {

    /**
     * Assigned only in showFragment, so it stays uninitialized when the launch intent carries no
     * page marketing type.
     */
    private lateinit var mFragment: PageMarketingFragment

    /**
     * Created lazily through the activity's view model factory, so the view model is only built on
     * the first trackStep call; it is exposed only as the MarketingTracker interface.
     */
    private val viewModel: MarketingTracker by lazy {
        ViewModelProvider(this, viewModelFactory).get(PageMarketingViewModel::class.java)
    }

    /**
     * Intent flags are read once on first access; a missing key or missing extras bundle gives
     * false.
     */
    private val fromDeeplink: Boolean by lazy {
        intent.extras?.getBoolean("IS_FROM_DEEPLINK") ?: false
    }

    private val fromCmpWall: Boolean by lazy {
        intent.extras?.getBoolean("IS_FROM_CMP_WALL") ?: false
    }

    /**
     * Falls back to "/" both when the key is absent and when launch stored a null URL.
     */
    private val deeplinkUrl: String by lazy {
        intent.extras?.getString("ARG_DEEPLINK_URL") ?: "/"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_marketing_layout)
        showPageMarketing()
    }

    /**
     * Without a valid SubscriptionEvent extra no fragment is shown and the generic unknown error
     * screen is started instead.
     */
    private fun showPageMarketing() {
        val pageMarketingType = getPageMarketingType()
        pageMarketingType?.let {
            showFragment(it)
        } ?: showUnknownError()
    }

    private fun getPageMarketingType(): SubscriptionEvent? {
        // The safe cast yields null when the extra is missing or is some other Serializable type.
        return intent?.getSerializableExtra("EXTRA_PAGE_MARKETING_TYPE") as? SubscriptionEvent
    }

    private fun createFragment(pageMarketingType: SubscriptionEvent): PageMarketingFragment {
        val date = intent?.getStringExtra("EXTRA_DATE")
        val subscriptionType = intent?.getStringExtra("EXTRA_SUBSCRIPTION_TYPE")
        return PageMarketingFragment.newInstance(pageMarketingType, date, subscriptionType)
    }

    private fun showFragment(pageMarketingType: SubscriptionEvent) {
        mFragment = createFragment(pageMarketingType)

        val transaction = supportFragmentManager.beginTransaction()
        // commitAllowingStateLoss does not throw if the activity state has already been saved, at
        // the cost of the transaction possibly not surviving a restore.
        transaction.replace(R.id.framelayout_page_marketing_container, mFragment).commitAllowingStateLoss()

        // Runs the pending replace at once, so the fragment is attached before onCreate returns
        // rather than on a later main-thread pass.
        supportFragmentManager.executePendingTransactions()
    }

    private fun showUnknownError() {
        ErrorActivity.start(this@PageMarketingActivity, ErrorData(ErrorType.ERROR_UNKNOWN))
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java", ReplaceWith("super.onActivityResult(requestCode, resultCode, data)", "androidx.fragment.app.FragmentActivity"))
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger2.d("RESULT_MARKETING - > requestCode -> $requestCode")
        // Branches on the request code alone; resultCode is only forwarded by the two offer
        // branches.
        when (requestCode) {
            1234 -> {
                // Request codes 1234 and 1235 differ only in the package position they broadcast,
                // 0 and 1 respectively.
                sendOfferBroadcast(intent, 0, resultCode)
            }
            1235 -> {
                sendOfferBroadcast(intent, 1, resultCode)
            }
            1236 -> {
                trackStep(
                        "Baja_paquete:paso2:mantener",
                        FunnelTracker().unsubscribeWithValue(FunnelKeys.FunnelValue.FUNNEL_CLICK_NOT_CANCEL_SUSCRIPTION))
                // The result data may carry another SubscriptionEvent; when it does, this activity
                // is launched again for it, and only the CMP wall flag is carried over.
                val pageMarketingActivityCancelResultCode = data?.getSerializableExtra("ARG_CANCEL_TYPE")
                val pageMarketingActivityCancelResultCodeTyped = pageMarketingActivityCancelResultCode as? SubscriptionEvent
                pageMarketingActivityCancelResultCodeTyped?.let {
                    launch(this@PageMarketingActivity, it, isFromCMPWall = fromCmpWall)
                }
            }
            1237 -> {
                val surveyUrl = intent?.getStringExtra("ARG_SURVEY_URL")
                // Without a survey URL in the launch intent nothing happens and this activity
                // stays open.
                surveyUrl?.let {
                    openSurvey(it)
                    finish()
                }
            }
            1238 -> {
                trackStep(
                        "Baja_paquete:paso6:dar_de_baja",
                        FunnelTracker().clickCancelSubscription())
                openHome()
            }
            1239 -> {
                Logger2.d("CMP Page Marketing, isFromDeeplink -> $fromDeeplink, url -> $deeplinkUrl")
                // The URL comes from the launch intent and is "/" when none was given.
                if (fromDeeplink) {
                    DeeplinkActivity.startWithUrl(this@PageMarketingActivity, deeplinkUrl)
                } else {
                    openHome()
                }
                finish()
            }
            1240 -> {
                openNovaSeries()
                finish()
            }
            1241 -> {
                // When neither flag is set, the activity just finishes without starting another
                // screen.
                if (fromDeeplink) {
                    DeeplinkActivity.startWithUrl(this@PageMarketingActivity, deeplinkUrl)
                } else if (fromCmpWall) {
                    openHome()
                }
                finish()
            }
            else -> {
                //Do nothing
            }
        }
    }

    private fun openHome() {
        HomeActivity.start(this@PageMarketingActivity)
    }

    private fun openSurvey(surveyUrl: String) {
        val selectedConfig = intent?.getParcelableExtra<Config>("ARG_SELECTED_CONFIG")
        // Subscription id, date and marketing name must all be present in the launch intent; any
        // missing one throws a NullPointerException here.
        val subscriptionId = intent?.getStringExtra("ARG_SUBSCRIPTION_ID")!!
        val subscriptionDate = intent?.getStringExtra("EXTRA_DATE")!!
        val marketingName = intent?.getStringExtra("ARG_MARKETING_NAME")!!
        val from = getUnsubscribeConfirmationType()
        // Read from the shared companion state, which is never null and defaults to NATIONAL.
        val packageValue = PageMarketingViewModel.packageValue
        val formatLabel = selectedConfig?.formatLabel() ?: ""
        val packageId = intent?.getStringExtra("ARG_PACKAGE_ID") ?: ""
        SurveyWebViewActivity.start(this, surveyUrl, subscriptionId, subscriptionDate, marketingName, from, packageValue, formatLabel, packageId)

        // The funnel step is tracked after the survey screen has been started.
        trackStep(
                "Baja_paquete:paso2:dar_de_baja",
                FunnelTracker().unsubscribeWithValue(FunnelKeys.FunnelValue.FUNNEL_CLICK_CANCEL_SUSCRIPTION))
    }

    private fun openNovaSeries() {
        DeeplinkActivity.startWithUrl(this@PageMarketingActivity, "/novelas-nova")
    }

    private fun getUnsubscribeConfirmationType(): SubscriptionEvent {
        val pageMarketingActivityCancelTypeFromCancelPage = getPageMarketingType()
        // Matching is case-insensitive, and order matters: a name containing both "NOVA" and
        // "_PLUS" maps to NOVA. A missing type, or a name matching none of the checks, maps to the
        // national confirmation.
        return pageMarketingActivityCancelTypeFromCancelPage?.let  {
            when {
                it.name.contains("INTERNATIONAL", true) -> SubscriptionEvent.UNSUBSCRIBE_CONFIRMATION_INTERNATIONAL
                it.name.contains("NOVA", true) -> SubscriptionEvent.UNSUBSCRIBE_CONFIRMATION_NOVA
                it.name.contains("_PLUS", true) -> SubscriptionEvent.UNSUBSCRIBE_CONFIRMATION_NATIONAL_PLUS
                else -> SubscriptionEvent.UNSUBSCRIBE_CONFIRMATION_NATIONAL
            }
        } ?: SubscriptionEvent.UNSUBSCRIBE_CONFIRMATION_NATIONAL
    }

    /**
     * The intent parameter is this activity's launch intent, so the broadcast package is whatever
     * launch copied in under ARG_PACKAGE.
     */
    private fun sendOfferBroadcast(intent: Intent, itemPosition: Int, resultCode: Int) {
        Logger2.d("RESULT_MARKETING - > sendOfferBroadcast -> $resultCode")
        Logger2.d("RESULT_MARKETING - > sendOfferBroadcast -> $itemPosition")
        val offerBroadcast = Intent("BROADCAST_SUBSCRIPTION_OFFER")
        offerBroadcast.putExtra("ARG_RESULTCODE", resultCode)
        offerBroadcast.putExtra("ARG_PACKAGE_POSITION", itemPosition)
        // Becomes null if the extra is absent or is not a ProductPackage.
        offerBroadcast.putExtra("ARG_PACKAGE", intent.getParcelableExtra<Parcelable>("ARG_PACKAGE") as? ProductPackage)
        // Sent only within this app's process, to receivers registered for
        // BROADCAST_SUBSCRIPTION_OFFER; the activity then finishes.
        LocalBroadcastManager.getInstance(this).sendBroadcast(offerBroadcast)
        finish()
    }

    private fun trackStep(step: String, funnel: FunnelTracker) {
        // Package value, frequency and package id come from PageMarketingViewModel's companion
        // object, not from this activity's intent.
        viewModel.trackFunnelStep(PageMarketingViewModel.packageValue, PageMarketingViewModel.frecuencyType, PageMarketingViewModel.packageId, funnel, step)
    }

    override fun isCmpSkipped() = true

    companion object {

        @Suppress("LongParameterList")
        fun launch(activity: Activity,
                   pageMarketingTypeVO: SubscriptionEvent?,
                   date: String? = null,
                   subscriptionType: String? = null,
                   isEpisode: Boolean? = null,
                   data: Intent? = null,
                   isDeeplink: Boolean = false,
                   deeplinkUrl: String? = null,
                   isFromCMPWall: Boolean = false) {
            Logger2.d("RESULT_MARKETING - > pageMarketingActivity launch -> isFromCmpWall -> $isFromCMPWall")
            Logger2.d("RESULT_MARKETING - > pageMarketingActivity launch -> pageMarketingType -> ${pageMarketingTypeVO?.name}")
            val intent = Intent(activity, PageMarketingActivity::class.java)
            fillLaunchIntent(activity, intent, pageMarketingTypeVO, data, date, subscriptionType, isEpisode, isDeeplink, deeplinkUrl, isFromCMPWall)
            activity.startActivity(intent)
        }

        private fun fillLaunchIntent(activity: Activity,
                                     intent: Intent,
                                     pageMarketingTypeVO: SubscriptionEvent?,
                                     data: Intent?,
                                     date: String?,
                                     subscriptionType: String?,
                                     isEpisode: Boolean?,
                                     isDeeplink: Boolean,
                                     deeplinkUrl: String?,
                                     isFromCMPWall: Boolean): Intent {
            // Each copy tolerates a null data intent or bundle, in which case a null extra is
            // stored under the key.
            intent.putExtra("ACCESS_POINT", data?.extras?.getSerializable("ACCESS_POINT"))
            intent.putExtra("ARGUMENT_ORIGIN", data?.extras?.getSerializable("ARGUMENT_ORIGIN"))
            intent.putExtra("ARG_CONTENT_ID", data?.extras?.getString("ARG_CONTENT_ID"))
            intent.putExtra("ARG_PACKAGE", data?.extras?.getParcelable<ProductPackage>("ARG_PACKAGE"))
            intent.putExtra("ARG_SEARCH_ID", data?.extras?.getString("ARG_SEARCH_ID"))
            intent.putExtra("ARG_HAS_OFFER", true)
            intent.putExtra("EXTRA_PAGE_MARKETING_TYPE", pageMarketingTypeVO)
            intent.putExtra("ARG_SURVEY_URL", data?.extras?.getString("ARG_SURVEY_URL"))
            intent.putExtra("ARG_SUBSCRIPTION_DATE", data?.extras?.getString("ARG_SUBSCRIPTION_DATE"))
            intent.putExtra("ARG_SUBSCRIPTION_ID", data?.extras?.getString("ARG_SUBSCRIPTION_ID"))
            intent.putExtra("ARG_FRECUENCY_TYPE", data?.extras?.getString("ARG_FRECUENCY_TYPE"))
            intent.putExtra("ARG_PACKAGE_ID", data?.extras?.getString("ARG_PACKAGE_ID"))
            intent.putExtra("ARG_MARKETING_NAME", data?.extras?.getString("ARG_MARKETING_NAME"))
            // Bundle.getBoolean returns false for a missing key, so isEpisode is only used here
            // when data or its extras are null. Example: data with extras but no such key, and
            // isEpisode null, stores false.
            intent.putExtra("EXTRA_IS_EPISODE_ORIGIN", data?.extras?.getBoolean("EXTRA_IS_EPISODE_ORIGIN") ?: isEpisode)
            intent.putParcelableArrayListExtra("ARG_PACKAGES_AND_SUBSCRIPTIONS", data?.getParcelableArrayListExtra("ARG_PACKAGES_AND_SUBSCRIPTIONS"))
            intent.putExtra("ARG_SELECTED_CONFIG", data?.extras?.getParcelable<Config>("ARG_SELECTED_CONFIG"))
            intent.putExtra("EXTRA_DATE", date)
            // True only when the calling activity is a PlayerActivity.
            intent.putExtra("EXTRA_IS_PLAYER", activity is PlayerActivity)
            intent.putExtra("EXTRA_SUBSCRIPTION_TYPE", subscriptionType)
            // A non-null isEpisode overrides whatever the earlier line copied from data.
            isEpisode?.let { intent.putExtra("EXTRA_IS_EPISODE_ORIGIN", it) }
            intent.putExtra("IS_FROM_DEEPLINK", isDeeplink)
            intent.putExtra("ARG_DEEPLINK_URL", deeplinkUrl)
            intent.putExtra("IS_FROM_CMP_WALL", isFromCMPWall)
            return intent
        }

    }

    /**
     * Defaults to false when the extra is absent.
     */
    fun isEpisodeOrigin(): Boolean = intent?.getBooleanExtra("EXTRA_IS_EPISODE_ORIGIN", false) ?: false
}
