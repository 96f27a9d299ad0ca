/*
 * Bridges JavaScript in a WebView to CMPActivity: each @JavascriptInterface method takes a JSON
 * string from the page, parses it with Gson into the matching entity class and hands the result to
 * the activity, while closeWebView forwards with no payload.
 */
package com.dordano.sibbocmp2.lib

import android.webkit.JavascriptInterface

import com.google.gson.Gson
import com.dordano.sibbocmp2.CMPActivity
import com.dordano.sibbocmp2.entity.GetDeviceIdEntity
import com.dordano.sibbocmp2.entity.GetInAppTCDataEntity
import com.dordano.sibbocmp2.entity.GetInAppThirdDataEntity

internal class JSInterface(
    private val activity: CMPActivity
) {
    /**
     * One Gson instance is reused by all three parsing methods.
     */
    private val gson = Gson()

    @JavascriptInterface
    fun getDeviceID(json: String) {
        val entity =
            gson.fromJson(json, GetDeviceIdEntity::class.java)
        activity.saveDeviceID(entity)
    }

    @JavascriptInterface
    fun saveInAppTCData(json: String) {
        val entity =
            gson.fromJson(json, GetInAppTCDataEntity::class.java)
        activity.saveData(entity)
    }

    @JavascriptInterface
    fun saveThirdData(json: String) {
        val entity =
            gson.fromJson(json, GetInAppThirdDataEntity::class.java)
        activity.saveThirdData(entity)
    }

    @JavascriptInterface
    fun closeWebView() {
        activity.closeWebView()
    }
}
