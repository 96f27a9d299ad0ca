/*
 * Hosts a web-based unsubscription survey and routes the user on when the page navigates to one of
 * two fixed result URLs. start packs the survey URL and subscription details into intent extras.
 * onCreate shows a progress indicator and loads the URL, and the WebViewClient toggles progress
 * for each page load. A navigation to the success prefix tracks a funnel event and opens the
 * unsubscribe confirmation, while the cancel prefix tracks a different event and opens a marketing
 * page. Either path finishes this activity, and the funnel values come from
 * PageMarketingViewModel, not from the extras.
 */
package com.dorroria.atresplayer.tv.ui.legal

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import app.analytics.event.FunnelKeys
import app.analytics.event.FunnelTracker
import app.databinding.SurveyWebviewBinding
import app.model.SubscriptionEvent as PageMarketingTypeVO
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.marketing.PageMarketingActivity
import com.dorroria.atresplayer.tv.ui.marketing.PageMarketingViewModel
import com.dorroria.atresplayer.tv.ui.subscriptions.unsubscribe.ConfirmUnsubscribeActivity
import com.google.android.exoplayer2.util.Util

/**
 * Shows the unsubscription survey in a web view.
 */
class SurveyWebViewActivity : BaseActivity() {
    /**
     * Set in onCreate before anything else uses it; showProgress and hideProgress both touch it,
     * so neither may run earlier.
     */
    private lateinit var binding: SurveyWebviewBinding

    /**
     * Typed as the UnsubscribeFunnelTracker interface but built as UnsubscribeFunnelViewModel
     * through the factory from BaseActivity; lazy, so it is created on the first tracking call.
     */
    private val viewModel: UnsubscribeFunnelTracker by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(UnsubscribeFunnelViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SurveyWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The progress view stays until the web view's first onPageFinished calls hideProgress.
        showProgress()

        // A missing ARGUMENT_URL extra yields null, and loadSurvey then does nothing, so the
        // progress view stays shown.
        intent?.also { loadSurvey(it.getStringExtra(ARGUMENT_URL)) }
    }

    /**
     * Maps any incoming type to one of four cancel types by a case-insensitive substring of its
     * enum name, checked in order. A name like X_NOVA_PLUS matches NOVA before _PLUS and gives
     * UNSUBSCRIBE_CANCEL_NOVA. Null or no match gives the national type.
     */
    private fun resolveMarketingType(pageMarketingTypeVO: PageMarketingTypeVO?): PageMarketingTypeVO {
        if (pageMarketingTypeVO != null) {
            return when {
                pageMarketingTypeVO.name.contains("INTERNATIONAL", true) -> PageMarketingTypeVO.UNSUBSCRIBE_CANCEL_INTERNATIONAL
                pageMarketingTypeVO.name.contains("NOVA", true) -> PageMarketingTypeVO.UNSUBSCRIBE_CANCEL_NOVA
                pageMarketingTypeVO.name.contains("_PLUS", true) -> PageMarketingTypeVO.UNSUBSCRIBE_CANCEL_NATIONAL_PLUS
                else -> PageMarketingTypeVO.UNSUBSCRIBE_CANCEL_NATIONAL
            }
        }

        return PageMarketingTypeVO.UNSUBSCRIBE_CANCEL_NATIONAL
    }

    private fun hideProgress() {
        binding.switcherProgress.showContent()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadSurvey(url: String?) {
        if (url != null) {
            binding.run {
                val webViewInternal = binding.webviewSurvey
                // Skips everything when the web view already shows this exact URL, so settings and
                // client are not applied again.
                if (webViewInternal.url != null && webViewInternal.url == url) {
                    return
                }

                val wSettings = binding.webviewSurvey.settings
                wSettings.javaScriptEnabled = true
                wSettings.builtInZoomControls = true
                wSettings.displayZoomControls = false
                wSettings.loadWithOverviewMode = true
                // Cached pages are used even when expired, and the network is used only when
                // nothing is cached.
                wSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                wSettings.useWideViewPort = true
                wSettings.domStorageEnabled = true
                wSettings.databaseEnabled = true
                wSettings.allowContentAccess = true

                // Lets page scripts open windows without a user gesture and turns on multi-window
                // support.
                binding.webviewSurvey.settings.javaScriptCanOpenWindowsAutomatically = true
                binding.webviewSurvey.settings.setSupportMultipleWindows(true)

                binding.webviewSurvey.webViewClient = object : WebViewClient() {
                    // Each page start shows progress and each finish hides it, so redirects inside
                    // the survey bring the spinner back.
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        hideProgress()
                    }

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        showProgress()
                    }

                    // Matching is by prefix, so a result URL with a query string or extra path
                    // still triggers. Returning true stops the web view from loading that URL.
                    @Deprecated("Deprecated in Java")
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        return when {
                            url?.startsWith(SURVEY_SUCCESSURL_TOKEN) == true -> {
                                this@SurveyWebViewActivity.onSurveySuccess()
                                true
                            }
                            url?.startsWith(SURVEY_CANCEL_TOKEN) == true -> {
                                this@SurveyWebViewActivity.onKeepSubscription()
                                true
                            }
                            else -> super.shouldOverrideUrlLoading(view, url)
                        }
                    }
                }

                // The user agent is replaced with one built by ExoPlayer's Util from this app's
                // package name.
                binding.webviewSurvey.settings.userAgentString =
                    Util.getUserAgent(this@SurveyWebViewActivity, application.packageName)

                binding.webviewSurvey.settings.domStorageEnabled = true

                binding.webviewSurvey.loadUrl(url)
            }
        }
    }

    /**
     * Sends the user to the marketing page for the type in the extras, normalised by
     * resolveMarketingType; the marketing name is forwarded in a separate Intent under the
     * ARG_MARKETING_NAME key.
     */
    private fun openMarketingPage() {
        val marketingTypeVO = intent?.getSerializableExtra(ARGUMENT_TYPE) as PageMarketingTypeVO
        val marketingType = resolveMarketingType(marketingTypeVO)
        val date = intent?.getStringExtra(ARGUMENT_DATE)
        val data = Intent().apply {
            putExtra(
                "ARG_MARKETING_NAME",
                this@SurveyWebViewActivity.intent?.getStringExtra(ARGUMENT_MARKETING_NAME)
            )
        }

        PageMarketingActivity.launch(
            this,
            marketingType,
            date,
            null,
            null,
            data
        )
    }

    /**
     * Forwards the subscription extras to the confirmation screen. Absent string extras become
     * empty strings, while the type extra is passed on as received.
     */
    private fun openConfirmUnsubscribe() {
        val subscriptionId = intent?.getStringExtra(ARGUMENT_SUBSCRIPTION_ID) ?: ""
        val date = intent?.getStringExtra(ARGUMENT_DATE) ?: ""
        val marketingName = intent?.getStringExtra(ARGUMENT_MARKETING_NAME) ?: ""
        val marketingTypeVO = intent?.getSerializableExtra(ARGUMENT_TYPE) as PageMarketingTypeVO
        ConfirmUnsubscribeActivity.start(
            this,
            subscriptionId,
            date,
            marketingName,
            marketingTypeVO
        )
    }

    /**
     * Handles the survey's cancel URL. It records a keep-subscription funnel event, opens the
     * marketing page and finishes, so Back does not return to the survey.
     */
    private fun onKeepSubscription() {
        // Package value, frequency type and package id are read from PageMarketingViewModel; a
        // null frequency type or id is sent as an empty string.
        val packageValue = PageMarketingViewModel.packageValue
        val frecuencyType = PageMarketingViewModel.frecuencyType ?: ""
        val packageId = PageMarketingViewModel.packageId ?: ""

        viewModel.trackFunnelEvent(
            packageValue,
            frecuencyType,
            packageId,
            FunnelTracker().unsubscribeMiddle(FunnelKeys.FunnelValue.FUNNEL_CLICK_NOT_CANCEL_SUSCRIPTION),
            "Baja_paquete:paso3:mantener"
        )

        openMarketingPage()
        finish()
    }

    private fun showProgress() {
        binding.switcherProgress.showProgress()
    }

    /**
     * Handles the success URL like onKeepSubscription but with the send-response funnel event,
     * then opens the unsubscribe confirmation and finishes.
     */
    fun onSurveySuccess() {
        val packageValue = PageMarketingViewModel.packageValue
        val frecuencyType = PageMarketingViewModel.frecuencyType ?: ""
        val packageId = PageMarketingViewModel.packageId ?: ""

        viewModel.trackFunnelEvent(
            packageValue,
            frecuencyType,
            packageId,
            FunnelTracker().unsubscribeMiddle(FunnelKeys.FunnelValue.FUNNEL_CLICK_SEND_REQUEST_SUSCRIPTION),
            "Baja_paquete:paso3:enviar_respuesta"
        )

        openConfirmUnsubscribe()
        finish()
    }

    companion object {
        /**
         * The web view compares each navigation against these prefixes; it never loads them.
         */
        private const val SURVEY_CANCEL_TOKEN = "https://www.native.streaming.example/surveycancel"
        private const val SURVEY_SUCCESSURL_TOKEN = "https://www.native.streaming.example/surveysuccess"

        /**
         * Intent extra keys shared by start and by the reads in onCreate, openMarketingPage and
         * openConfirmUnsubscribe.
         */
        private const val ARGUMENT_URL = "ARGUMENT_URL"
        private const val ARGUMENT_SUBSCRIPTION_ID = "ARGUMENT_SUBSCRIPTION_ID"
        private const val ARGUMENT_DATE = "ARGUMENT_DATE"
        private const val ARGUMENT_TYPE = "ARGUMENT_TYPE"
        private const val ARGUMENT_MARKETING_NAME = "ARGUMENT_MARKETING_NAME"
        private const val ARGUMENT_PACKAGE_VALUE = "ARGUMENT_PACKAGE_VALUE"
        private const val ARGUMENT_FRECUENCY_TYPE = "ARGUMENT_FRECUENCY_TYPE"
        private const val ARGUMENT_PACKAGE_ID = "ARGUMENT_PACKAGE_ID"

        fun start(
            context: Context,
            url: String,
            subscriptionId: String,
            date: String,
            marketingName: String,
            marketingTypeVO: PageMarketingTypeVO,
            packageValue: FunnelKeys.PackageType,
            frecuencyType: String,
            packageId: String
        ) {
            // Each argument is stored under its own key; the URL is the one onCreate passes to
            // loadSurvey.
            val intent = Intent(context, SurveyWebViewActivity::class.java).apply {
                putExtra(ARGUMENT_URL, url)
                putExtra(ARGUMENT_SUBSCRIPTION_ID, subscriptionId)
                putExtra(ARGUMENT_DATE, date)
                putExtra(ARGUMENT_MARKETING_NAME, marketingName)
                putExtra(ARGUMENT_TYPE, marketingTypeVO)
                putExtra(ARGUMENT_PACKAGE_VALUE, packageValue)
                putExtra(ARGUMENT_FRECUENCY_TYPE, frecuencyType)
                putExtra(ARGUMENT_PACKAGE_ID, packageId)
            }

            context.startActivity(intent)
        }
    }
}
