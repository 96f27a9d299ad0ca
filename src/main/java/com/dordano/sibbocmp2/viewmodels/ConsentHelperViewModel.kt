/*
 * Fetches consent-related data over HTTPS on plain background threads and publishes each outcome
 * through LiveData for views to observe. The three status requests follow one path: post LOADING,
 * open the connection through UrlConnectionFactory wrapped by Firebase performance
 * instrumentation, add a Referer, restrict TLS with MySSLSocketFactory, read the body, then post
 * SUCCESS or ERROR. getBackgroundColor uses the same connection setup without a status or Referer.
 * All writes use postValue, so the methods can run off the main thread, and an exception inside a
 * request ends in ERROR or an empty color instead of escaping the thread. Calls are independent
 * and may overlap, each on its own thread.
 */
package com.dordano.sibbocmp2.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.dordano.sibbocmp2.util.GetAppsRequestStatus
import com.dordano.sibbocmp2.util.GetVendorListVersionRequestStatus
import com.dordano.sibbocmp2.util.MySSLSocketFactory
import com.dordano.sibbocmp2.util.SendVisitRequestStatus

import network.UrlConnectionFactory

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.InputStreamReader
import java.math.BigInteger
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

import javax.net.ssl.HttpsURLConnection

internal class ConsentHelperViewModel : ViewModel() {
    /**
     * Private mutable holders are exposed only as read-only LiveData, so state changes come solely
     * from this class's request methods.
     */
    private val _getVendorListRequestStatus = MutableLiveData<GetVendorListVersionRequestStatus>()
    val getVendorListVersionRequestStatus: LiveData<GetVendorListVersionRequestStatus> = _getVendorListRequestStatus
    private val _getAppsRequestStatus = MutableLiveData<GetAppsRequestStatus>()
    val getAppsRequestStatus: LiveData<GetAppsRequestStatus> = _getAppsRequestStatus
    private val _sendVisitRequestStatus = MutableLiveData<SendVisitRequestStatus>()
    val sendVisitRequestStatus: LiveData<SendVisitRequestStatus> = _sendVisitRequestStatus
    /**
     * Set only after a successful vendor-list parse. It keeps its previous value, or stays unset,
     * when a request fails.
     */
    private val _vendorListVersion = MutableLiveData<Int>()
    val vendorListVersion: LiveData<Int> = _vendorListVersion

    // LiveData para el color de fondo
    private val _backgroundColor = MutableLiveData<String>()
    /**
     * Holds the extracted color, or "" when the download fails or the key is absent, so observers
     * cannot tell those cases apart.
     */
    val backgroundColor: LiveData<String> = _backgroundColor

    init {
        // postValue delivers later on the main thread, so observers attached right after
        // construction may briefly see no value before IDLE arrives.
        resetStatus()
    }

    /**
     * Only the three request statuses start at IDLE. The background color and the vendor list
     * version stay unset until a request posts them.
     */
    private fun resetStatus() {
        _getVendorListRequestStatus.postValue(GetVendorListVersionRequestStatus.IDLE)
        _getAppsRequestStatus.postValue(GetAppsRequestStatus.IDLE)
        _sendVisitRequestStatus.postValue(SendVisitRequestStatus.IDLE)
    }

    /**
     * The version is posted before SUCCESS, so an observer reacting to SUCCESS can read
     * vendorListVersion.
     */
    fun fetchVendorListVersion() {
        Thread {
            try {
                // postValue coalesces values: if a later post lands before the main thread runs,
                // observers may never see LOADING.
                _getVendorListRequestStatus.postValue(GetVendorListVersionRequestStatus.LOADING)
                val url = URL("$API_URL/vendor-list-app/vendor-list.json")
                // The cast throws ClassCastException for a non-HTTPS connection, and the catch
                // below turns that into ERROR.
                val httpsURLConnection = FirebasePerfUrlConnection.instrument(UrlConnectionFactory.openConnection(url)) as HttpsURLConnection
                httpsURLConnection.requestMethod = "GET"
                httpsURLConnection.addRequestProperty("Referer", "consentvendor.example.android")
                // The socket factory must be set before responseCode opens the connection,
                // otherwise it would not affect this request.
                httpsURLConnection.sslSocketFactory = MySSLSocketFactory(httpsURLConnection.sslSocketFactory)
                val responseCode = httpsURLConnection.responseCode
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val inputStream = httpsURLConnection.inputStream
                    val bufferedInputStream = BufferedInputStream(inputStream)
                    val inputStreamReader = InputStreamReader(bufferedInputStream)
                    val bufferedReader = BufferedReader(inputStreamReader)
                    val textBuilder = StringBuilder()
                    // readLine drops line terminators, so the lines are joined without newlines.
                    // This is harmless for JSON, where line breaks are only whitespace.
                    var nextLine: String? = bufferedReader.readLine()
                    while (nextLine != null) {
                        textBuilder.append(nextLine)
                        nextLine = bufferedReader.readLine()
                    }
                    try {
                        // A non-object top-level value, or a missing vendorListVersion key, throws
                        // here. The finally block only disconnects, and the exception then reaches
                        // the outer catch, which posts ERROR.
                        val jsonObject = Gson().fromJson(textBuilder.toString(), JsonElement::class.java).asJsonObject
                        _vendorListVersion.postValue(jsonObject.get("vendorListVersion").asInt)
                        _getVendorListRequestStatus.postValue(GetVendorListVersionRequestStatus.SUCCESS)
                    } finally {
                        httpsURLConnection.disconnect()
                    }
                } else {
                    // Any code other than 200, for example 204 or 404, posts ERROR without reading
                    // the body.
                    _getVendorListRequestStatus.postValue(GetVendorListVersionRequestStatus.ERROR)
                }
                httpsURLConnection.disconnect()
            } catch (e: Exception) {
                e.printStackTrace()
                _getVendorListRequestStatus.postValue(GetVendorListVersionRequestStatus.ERROR)
            }
        }.start()
    }

    /**
     * Records a visit by requesting a page whose query string is deviceID and currentDateAndTime
     * joined by an underscore. For "abc" and "1200" the query is "abc_1200". Both values go into
     * the URL as given, with no encoding here.
     */
    fun sendVisit(deviceID: String, currentDateAndTime: String) {
        Thread {
            try {
                _sendVisitRequestStatus.postValue(SendVisitRequestStatus.LOADING)
                val url = URL("$API_URL/iframe.html?${deviceID}_${currentDateAndTime}")
                val httpsURLConnection = FirebasePerfUrlConnection.instrument(UrlConnectionFactory.openConnection(url)) as HttpsURLConnection
                httpsURLConnection.requestMethod = "GET"
                httpsURLConnection.addRequestProperty("Referer", "consentvendor.example.android.open")
                httpsURLConnection.sslSocketFactory = MySSLSocketFactory(httpsURLConnection.sslSocketFactory)
                val responseCode = httpsURLConnection.responseCode
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val inputStream = httpsURLConnection.inputStream
                    val bufferedInputStream = BufferedInputStream(inputStream)
                    val inputStreamReader = InputStreamReader(bufferedInputStream)
                    val bufferedReader = BufferedReader(inputStreamReader)
                    // The body is read to the end and discarded, and only the 200 status decides
                    // success.
                    while (bufferedReader.readLine() != null) {}
                    _sendVisitRequestStatus.postValue(SendVisitRequestStatus.SUCCESS)
                } else {
                    _sendVisitRequestStatus.postValue(SendVisitRequestStatus.ERROR)
                }
                httpsURLConnection.disconnect()
            } catch (e: Exception) {
                e.printStackTrace()
                _sendVisitRequestStatus.postValue(SendVisitRequestStatus.ERROR)
            }
        }.start()
    }

    /**
     * Succeeds only when the server's "apps" array holds the MD5 hex of packageName, which is also
     * sent as the Referer.
     */
    fun getApps(packageName: String) {
        Thread {
            try {
                _getAppsRequestStatus.postValue(GetAppsRequestStatus.LOADING)
                val url = URL("$API_URL/wl/apps/apps.json")
                val httpsURLConnection = FirebasePerfUrlConnection.instrument(UrlConnectionFactory.openConnection(url)) as HttpsURLConnection
                httpsURLConnection.requestMethod = "GET"
                httpsURLConnection.addRequestProperty("Referer", packageName)
                httpsURLConnection.sslSocketFactory = MySSLSocketFactory(httpsURLConnection.sslSocketFactory)
                // Stays false when the array is empty, so an empty list yields ERROR.
                var matchFound = false
                val responseCode = httpsURLConnection.responseCode
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val inputStream = httpsURLConnection.inputStream
                    val bufferedInputStream = BufferedInputStream(inputStream)
                    val inputStreamReader = InputStreamReader(bufferedInputStream)
                    val bufferedReader = BufferedReader(inputStreamReader)
                    val textBuilder = StringBuilder()
                    var nextLine: String? = bufferedReader.readLine()
                    while (nextLine != null) {
                        textBuilder.append(nextLine)
                        nextLine = bufferedReader.readLine()
                    }

                    try {
                        val jsonObject = Gson().fromJson(textBuilder.toString(), JsonElement::class.java).asJsonObject
                        jsonObject.get("apps").asJsonArray.forEach {
                            // The comparison is exact and case-sensitive, and md5 yields lowercase
                            // hex, so list entries must be lowercase 32-character strings. An
                            // object element makes asString throw, and the request then ends in
                            // ERROR. The loop keeps running after a match.
                            if (it.asString == md5(packageName)) {
                                matchFound = true
                            }
                        }
                        _getAppsRequestStatus.postValue(
                            if (matchFound) GetAppsRequestStatus.SUCCESS else GetAppsRequestStatus.ERROR
                        )
                    } finally {
                        httpsURLConnection.disconnect()
                    }
                } else {
                    _getAppsRequestStatus.postValue(GetAppsRequestStatus.ERROR)
                }
                httpsURLConnection.disconnect()
            } catch (e: Exception) {
                // Unlike the other requests, this catch does not print the stack trace, so
                // failures here leave no log.
                _getAppsRequestStatus.postValue(GetAppsRequestStatus.ERROR)
            }
        }.start()
    }

    // Descarga el contenido de la URL y extrae el backgroundColor
    fun getBackgroundColor(url: String) {
        // Takes any caller-supplied URL, which must be HTTPS or the cast below fails and "" is
        // posted. No Referer is sent, and this request has no LOADING state.
        Thread {
            try {
                val urlConnection = URL(url)
                val httpsURLConnection = FirebasePerfUrlConnection.instrument(UrlConnectionFactory.openConnection(urlConnection)) as HttpsURLConnection
                httpsURLConnection.requestMethod = "GET"
                httpsURLConnection.sslSocketFactory = MySSLSocketFactory(httpsURLConnection.sslSocketFactory)
                val responseCode = httpsURLConnection.responseCode
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val inputStream = httpsURLConnection.inputStream
                    val bufferedInputStream = BufferedInputStream(inputStream)
                    val inputStreamReader = InputStreamReader(bufferedInputStream)
                    val reader = BufferedReader(inputStreamReader)
                    val stringBuilder = StringBuilder()
                    var line: String? = reader.readLine()
                    while (line != null) {
                        stringBuilder.append(line)
                        line = reader.readLine()
                    }
                    // Despite the name, extractBackgroundColor searches the text as JSON.
                    val cssContent = stringBuilder.toString()
                    // Extraer el backgroundColor usando una expresión regular
                    val backgroundColor = extractBackgroundColor(cssContent)
                    _backgroundColor.postValue(backgroundColor)
                } else {
                    _backgroundColor.postValue("")
                }
                httpsURLConnection.disconnect()
            } catch (e: Exception) {
                e.printStackTrace()
                _backgroundColor.postValue("")
            }
        }.start()
    }

    // Extrae el valor de "backgroundColor" del texto; devuelve "" si no aparece
    private fun extractBackgroundColor(jsonText: String): String {
        // For {"backgroundColor" : "#FF0000"}, group 1 is #FF0000. Only the first occurrence
        // counts, nesting is ignored, and the value is returned without JSON unescaping.
        val regex = Regex("\"backgroundColor\"\\s*:\\s*\"([^\"]*)\"")
        val matchResult = regex.find(jsonText)
        return matchResult?.groupValues?.get(1) ?: ""
    }

    /**
     * BigInteger(1, ...) reads the digest as a positive number, and toString(16) drops leading
     * zeros, so padStart restores the fixed 32-digit width. Without it, a digest starting with
     * byte 0x0a would give 31 digits.
     */
    private fun md5(input: String): String {
        val messageDigest = MessageDigest.getInstance("MD5")
        return BigInteger(1, messageDigest.digest(input.toByteArray())).toString(16).padStart(32, '0')
    }

    companion object {
        /**
         * All three status requests build their URLs from this base. It must stay https because
         * each connection is cast to HttpsURLConnection.
         */
        private const val API_URL = "https://cmp.consentvendor.example/v2.2"
    }
}
