/*
 * Shows a consent page from app assets in a WebView, configured by intent extras, and stores
 * consent results through SaveTCDataSharedPreferences. onCreate reads the extras, binds the view
 * and the preferences object, then calls loadWebView. loadWebView wires up SibboWebViewClient, the
 * JavaScript bridge and the stored consent strings before it loads the page. The save methods
 * write entity payloads to that same preferences object, and closeWebView ends the activity with a
 * result.
 */
package com.dordano.sibbocmp2

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Insets
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowInsets
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.dordano.sibbocmp2.entity.GetDeviceIdEntity
import com.dordano.sibbocmp2.entity.GetInAppTCDataEntity
import com.dordano.sibbocmp2.entity.GetInAppThirdDataEntity
import com.dordano.sibbocmp2.lib.JSInterface
import com.dordano.sibbocmp2.lib.SaveTCDataSharedPreferences
import com.dordano.sibbocmp2.lib.SibboWebViewClient
import com.dorroria.atresplayer.tv.R
import org.json.JSONObject

@Suppress("JavascriptInterface")
class CMPActivity : AppCompatActivity() {
    /**
     * These flags and values are filled from intent extras in onCreate; when an extra is absent
     * they stay false, 0 or empty.
     */
    private var forceOpen = false
    private var tv = false
    private var shouldOpenBanner = false

    private var version = 0
    private var backgroundColor = ""
    private lateinit var TCDataSharedPreferences: SaveTCDataSharedPreferences

    lateinit var webView: WebView

    /**
     * Returns the usable window width as a percentage of a 1080-pixel-wide layout, which becomes
     * the WebView's initial scale in TV mode.
     */
    private fun getScale(): Int {
        val metricWidth: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val insets: Insets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            // On R and later, system bar insets are subtracted whether or not the bars are
            // currently visible.
            windowMetrics.bounds.width() - insets.left - insets.right
        } else {
            val displayMetrics = DisplayMetrics()
            this.windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.widthPixels
        }

        // For example, a usable width of 1920 gives 1920 / 1080 * 100 = 177.7, which is truncated
        // to 177.
        return ((metricWidth.toDouble() / 1080 * 100).toInt())
    }

    /**
     * Passed to SibboWebViewClient as its close callback; the caller receives RESULT_OK with
     * EXTRA_CONSENT_RESULT set to RESULT_CONSENT_CLOSED.
     */
    fun closeWebView() {
        Log.i(CMPActivity::class.java.simpleName, "closeWebView()")
        val intent = Intent()
        intent.putExtra(EXTRA_CONSENT_RESULT, RESULT_CONSENT_CLOSED)
        setResult(RESULT_OK, intent)
        finish()
    }

    @SuppressLint("SetJavaScriptEnabled", "SourceLockedOrientationActivity")
    fun loadWebView() {
        val webViewClient = SibboWebViewClient(this, this.forceOpen, "#6c2ed1","#ffffff", "sibbo.es.android", "https://api.sibbo.net", this.tv, this.shouldOpenBanner) {
            closeWebView()
        }

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
        // non-empty backgroundColor extra must be a valid colour.
        if (this.backgroundColor.isNotEmpty()) {
            this.webView.setBackgroundColor(Color.parseColor(this.backgroundColor))
        } else {
            this.webView.setBackgroundColor(Color.parseColor("#ffffff"))
        }

        this.webView.webViewClient = webViewClient

        var rotate = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // TV mode switches to landscape and scales the page to the screen width; otherwise
        // orientation is locked to portrait.
        if (this.tv) {
            rotate = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            this.webView.setInitialScale(getScale())
        }

        this.requestedOrientation = rotate

        // The page's scripts reach JSInterface through the global name "Android".
        this.webView.addJavascriptInterface(
            JSInterface(this),
            "Android"
        )

        val webSettings: WebSettings = this.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        // The stored consent strings are handed to the client before loadUrl, so they are in place
        // before the page starts loading.
        webViewClient.tcString = TCDataSharedPreferences.iabtcftcString
        webViewClient.thirdString = TCDataSharedPreferences.sibboOtherVendors

        this.webView.loadUrl("https://appassets.androidplatform.net/assets/web/src/index.html")
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before findViewById can locate mainWebView.
        setContentView(R.layout.activity_cmp)

        if (intent != null){
            this.tv = intent.getBooleanExtra("tv" ,false)
            this.forceOpen = intent.getBooleanExtra("forceOpen" ,false)
            this.version = intent.getIntExtra("version", 0)
            this.backgroundColor = intent.getStringExtra("backgroundColor").orEmpty()
            this.shouldOpenBanner = intent.getBooleanExtra("shouldOpenBanner" ,false)
        }

        // Both lateinit properties are assigned here, before loadWebView reads them.
        webView = this.findViewById(R.id.mainWebView)
        TCDataSharedPreferences = SaveTCDataSharedPreferences(this)

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        this.loadWebView()
    }

    /**
     * Initialized during construction, so it already exists when onCreate registers it; because it
     * is enabled, it consumes every back press.
     */
    private var onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back presses are consumed and ignored
        }
    }

    fun saveData(value: GetInAppTCDataEntity) {
        TCDataSharedPreferences.saveTCData(value.tcfApiReturnEntity.TCDataEntity)
        // The stored version is the intent's version extra, or 0 when none was given.
        TCDataSharedPreferences.saveVersionAndTimestamp(this.version)
    }

    fun saveDeviceID(deviceID: GetDeviceIdEntity) {
        TCDataSharedPreferences.saveDeviceID(deviceID.deviceApiReturnEntity.returnValue)
    }

    fun saveThirdData(value: GetInAppThirdDataEntity) {
        // Parsing throws JSONException if the return value is not a JSON object; otherwise the
        // object is serialized again before saving.
        val thirdDataJsonObject: JSONObject = JSONObject(value.thirdApiReturnEntity.returnValue)
        val thirdDataJsonObjectString = thirdDataJsonObject.toString()

        TCDataSharedPreferences.saveThirdData(thirdDataJsonObjectString)
    }

    companion object {
        const val EXTRA_CONSENT_RESULT =
            "com.dordano.sibbocmp2.EXTRA_CONSENT_RESULT"

        /**
         * Carried as the value of the EXTRA_CONSENT_RESULT extra, not as the activity result code.
         */
        const val RESULT_CONSENT_CLOSED = 98
    }
}
