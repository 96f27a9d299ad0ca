/*
 * Drives the consent page in a WebView. When a page finishes loading, it calls the page's
 * JavaScript init with colours, domain, consent server URL, the tv flag and, when present, the
 * stored consent strings. It serves /assets/ requests from bundled assets, sends every clicked
 * link to an outside app and reports HTTP and SSL errors through onErrorListener. The caller sets
 * tcString and thirdString before loading finishes, because onPageFinished reads them to choose
 * which init call to make.
 */
package com.dordano.sibbocmp2.lib

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.webkit.WebViewAssetLoader

import com.google.gson.Gson

internal class SibboWebViewClient(
    context: Context,
    private var forceOpen: Boolean,
    private var cmpEmphasisColor: String?,
    private var cmpBackgroundColor: String?,
    private var domain: String?,
    private var consentServerURL: String?,
    private var tv: Boolean,
    private var shouldOpenBanner: Boolean,
    private var onErrorListener: () -> Unit,
) : WebViewClient() {

    private val assetLoader = WebViewAssetLoader.Builder()
        .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
        .build()
    /**
     * A null tcString selects the five-argument init; the empty default does not, so that branch
     * runs only when the caller sets null.
     */
    var tcString: String? = ""
    var thirdString: String? = ""

    private val gson = Gson()

    /**
     * Converts to text first, so null becomes the word null, then Gson quotes and escapes it into
     * a JavaScript string literal; for example, a"b becomes "a\"b".
     */
    private fun jsString(value: String?): String = gson.toJson(value.toString())

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        if (tcString == null) {
            view?.evaluateJavascript(
                "javascript:init(" +
                        "${jsString(cmpEmphasisColor)}," +
                        " ${jsString(cmpBackgroundColor)}," +
                        " ${jsString(domain)}," +
                        " ${jsString(consentServerURL)}," +
                        " ${tv} " +
                        ")",
                null
            )
        } else if (shouldOpenBanner) {
            // shouldOpenBanner is checked before forceOpen and passes a literal false as the last
            // argument, so it wins when both are set.
            view?.evaluateJavascript(
                "javascript:init(" +
                        "${jsString(cmpEmphasisColor)}," +
                        " ${jsString(cmpBackgroundColor)}," +
                        " ${jsString(domain)}," +
                        " ${jsString(consentServerURL)}," +
                        " ${tv} " +
                        ", ${jsString(tcString)}, ${jsString(thirdString)}, false )",
                null
            )
        } else if (forceOpen) {
            view?.evaluateJavascript(
                "javascript:init(" +
                        "${jsString(cmpEmphasisColor)}," +
                        " ${jsString(cmpBackgroundColor)}," +
                        " ${jsString(domain)}," +
                        " ${jsString(consentServerURL)}," +
                        " ${tv} " +
                        ", ${jsString(tcString)}, ${jsString(thirdString)}, ${forceOpen} )",
                null
            )
        } else {
            view?.evaluateJavascript(
                "javascript:init(" +
                        "${jsString(cmpEmphasisColor)}," +
                        " ${jsString(cmpBackgroundColor)}," +
                        " ${jsString(domain)}," +
                        " ${jsString(consentServerURL)}," +
                        " ${tv} " +
                        ", ${jsString(tcString)}, ${jsString(thirdString)})",
                null
            )
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        // Fires for any failed resource on the page, not only the main document.
        onErrorListener()
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        // The base implementation cancels the load before the listener runs.
        super.onReceivedSslError(view, handler, error)
        onErrorListener()
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // A null result lets the WebView load the URL itself, which happens for paths outside
        // /assets/ or when the request has no URL.
        return request?.url?.let { assetLoader.shouldInterceptRequest(it) }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            view?.context?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
        // Returning true stops the WebView from navigating, so every link leaves the consent page;
        // if no app handles the link, it is dropped.
        return true
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? =
        url?.let { assetLoader.shouldInterceptRequest(Uri.parse(it)) }
}
