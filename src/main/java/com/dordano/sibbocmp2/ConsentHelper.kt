/*
 * Shows the consent tool activity when stored consent data calls for it, and answers questions
 * about that stored consent. A show request runs a chain through the activity-scoped view model.
 * The chain may first fetch a background colour from a URL found in a bundled HTML asset, then
 * makes the apps request, then fetches the vendor list version, and each step is started by the
 * observer of the previous step's LiveData. openConsentTool then compares the fetched version and
 * the stored visit timestamp to decide whether to launch CMPActivity, reports the outcome to the
 * try-open listener, and the result launcher reports a close. The status methods read the IAB TCF
 * strings and other data kept in SaveTCDataSharedPreferences.
 */
package com.dordano.sibbocmp2

import android.app.Activity.RESULT_OK
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.util.Consumer
import androidx.lifecycle.ViewModelProvider
import com.dordano.sibbocmp2.lib.SaveTCDataSharedPreferences
import com.dordano.sibbocmp2.util.GetAppsRequestStatus
import com.dordano.sibbocmp2.util.GetVendorListVersionRequestStatus
import com.dordano.sibbocmp2.util.toMap
import com.dordano.sibbocmp2.viewmodels.ConsentHelperViewModel
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * The context must be a ComponentActivity, since the view model, observers and result launcher are
 * all bound to it. The constructor registers the launcher, which AndroidX only allows before the
 * activity reaches STARTED, so create the helper early in the activity's setup. With showOnInit
 * true the constructor starts a show request at once, before any listener can be set, so the
 * try-open outcome of that first request reaches no listener.
 */
class ConsentHelper(
    private val context: Context,
    showOnInit: Boolean = true
) {
    /**
     * Scoped to the activity, so every ConsentHelper in the same activity shares one view model
     * and its LiveData.
     */
    private val viewModel: ConsentHelperViewModel =
        ViewModelProvider(context as ComponentActivity)[ConsentHelperViewModel::class.java]
    private val TCDataSharedPreferences: SaveTCDataSharedPreferences =
        SaveTCDataSharedPreferences(context)
    /**
     * Called only when CMPActivity returns RESULT_OK with EXTRA_CONSENT_RESULT equal to
     * RESULT_CONSENT_CLOSED.
     */
    private var onCloseListener: Runnable? = null
    /**
     * Receives true when the tool is launched, and false when a request in the chain fails or
     * openConsentTool decides not to open.
     */
    private var onTryOpenListener: Consumer<Boolean>? = null
    private val sendConsent = true
    private val maxAge = 390 * 24 * 60 * 60 // 390 days, in seconds
    /**
     * Minimum elapsed time since the last stored visit before a newer vendor list version reopens
     * the tool, while noOpenBeforeDays is true.
     */
    private var maxDays = 1 * 60 * 60 // 1 hour, in seconds
    /**
     * Set by showInitialBanner, passed to CMPActivity and cleared once the intent is built, so
     * only the next launch carries it.
     */
    private var shouldOpenBanner = false
    /**
     * Rewritten on each tryShowConsentTool call; when true, the tool opens regardless of versions
     * and timestamps.
     */
    private var shouldForceOpen = false
    private var noOpenBeforeDays = true
    /**
     * Gates the observers. LiveData delivers its current value to a new observer, so without this
     * gate a value left from earlier would start the chain before any show was requested. Nothing
     * in this class sets it back to false.
     */
    private var showRequested = false
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Read from storage on each access rather than cached in this helper.
     */
    val consentString: String?
        get() = TCDataSharedPreferences.iabtcftcString

    /**
     * The launcher and observers are set up before the optional first show, since the chain it
     * starts ends in their callbacks.
     */
    init {
        initializeResultLauncher()
        observeViewModel()

        if (showOnInit) {
            tryShowConsentTool()
        }
    }

    private fun initializeResultLauncher() {
        activityResultLauncher =
            (context as ComponentActivity).registerForActivityResult<Intent, ActivityResult>(
                ActivityResultContracts.StartActivityForResult(),
                ActivityResultCallback { result: ActivityResult ->
                    if (result.resultCode == RESULT_OK) {
                        val data = result.data
                        // Gives null when the result has no data, and 0 when the extra is absent.
                        // Neither equals RESULT_CONSENT_CLOSED, so the close listener is not called.
                        val resultCode = data?.getIntExtra(CMPActivity.EXTRA_CONSENT_RESULT, 0)

                        // RESULT_CONSENT_CLOSED is returned when the consent tool has been closed
                        if (resultCode == CMPActivity.RESULT_CONSENT_CLOSED) {
                            onCloseListener?.run()
                        }
                    }
                })
    }

    private fun observeViewModel() {
        // Last step of the chain: a fetched vendor list version leads to the open decision, and a
        // failure reports false.
        viewModel.getVendorListVersionRequestStatus
            .observe(context as ComponentActivity) { status: GetVendorListVersionRequestStatus? ->
                if (!showRequested) return@observe
                when (status) {
                    GetVendorListVersionRequestStatus.SUCCESS -> {
                        openConsentTool()
                    }

                    GetVendorListVersionRequestStatus.ERROR -> {
                        onTryOpenListener?.accept(false)
                    }
                    else -> {}
                }
            }

        // Middle step: a successful apps request moves on to fetching the vendor list version.
        viewModel.getAppsRequestStatus
            .observe(context as ComponentActivity) { status: GetAppsRequestStatus? ->
                if (!showRequested) return@observe
                when (status) {
                    GetAppsRequestStatus.SUCCESS -> {
                        viewModel.fetchVendorListVersion()
                    }

                    GetAppsRequestStatus.ERROR -> {
                        onTryOpenListener?.accept(false)
                    }
                    else -> {}
                }
            }

        // The emitted value is ignored. Once a show has been requested by this helper, every
        // emission starts getApps again, and so the rest of the chain.
        viewModel.backgroundColor
            .observe(context as ComponentActivity, androidx.lifecycle.Observer { s: String? ->
                if (showRequested) viewModel.getApps(context.getPackageName())
            })
    }

    /**
     * Decides whether to launch CMPActivity from the fetched vendor list version, the saved
     * version and the stored visit timestamp, compared as seconds.
     */
    private fun openConsentTool() {
        val vendorListVersion = viewModel.vendorListVersion.value
        val savedVendorListVersion: Int = TCDataSharedPreferences.sibboVendorListVersion
        val lastVisitTimestamp: Long = TCDataSharedPreferences.sibboTimeStamp
        val time = System.currentTimeMillis()

        val sibboLimit: Long = 1627485000

        // Opens when any of these holds: the fetched version is newer than the saved one and, with
        // noOpenBeforeDays, at least maxDays seconds have passed since the last visit; at least
        // maxAge seconds have passed since the last visit; the open is forced; the stored
        // timestamp is below sibboLimit; or a banner request is pending. Example: fetched 5, saved
        // 4 and a last visit 7200 s ago gives 7200 ≥ 3600, so it opens; with saved 5, the same
        // visit stays closed unless another case holds. A null fetched version skips only the
        // version and age cases.
        if ((vendorListVersion != null &&
                    ((noOpenBeforeDays && ((time / 1000) - lastVisitTimestamp) >= maxDays && vendorListVersion > savedVendorListVersion) ||
                            (!noOpenBeforeDays && vendorListVersion > savedVendorListVersion) ||
                            ((time / 1000) - lastVisitTimestamp) >= maxAge)) || shouldForceOpen ||
            lastVisitTimestamp < sibboLimit ||
            shouldOpenBanner
        ){
            onTryOpenListener?.accept(true)
            // Recorded before the launch, at most once a day; see sendVisit.
            sendVisit()

            // Checked from the current UI mode on each launch, not cached.
            val isTV = (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager)
                .getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION

            val intent: Intent = Intent(context, CMPActivity::class.java)
            intent.putExtra("forceOpen", shouldForceOpen)
            intent.putExtra("tv", isTV)
            intent.putExtra("version", vendorListVersion)
            intent.putExtra("backgroundColor", viewModel.backgroundColor.value)
            intent.putExtra("shouldOpenBanner", shouldOpenBanner)

            // Cleared after being copied into the intent, so later show requests do not reopen the
            // banner. shouldForceOpen is not cleared here, but the next tryShowConsentTool
            // rewrites it.
            shouldOpenBanner = false

            activityResultLauncher.launch(intent)
        } else {
            onTryOpenListener?.accept(false)
        }
    }

    /**
     * Sends at most one visit per calendar day, keyed by the ddMMyyyy date in the device's default
     * locale and time zone, and only once a device id is stored.
     */
    private fun sendVisit() {
        val date: DateFormat = SimpleDateFormat("ddMMyyyy", Locale.getDefault())
        val todayString = date.format(Date())
        val deviceId: String? = TCDataSharedPreferences.sibboDeviceId

        if ((TCDataSharedPreferences.cmpLastVisitDate != todayString) && sendConsent && deviceId != null
        ) {
            // The date is saved before the request is made, so this method does not send again the
            // same day even if that send fails.
            TCDataSharedPreferences.saveCMPVisitDate(todayString)
            viewModel.sendVisit(
                deviceId,
                todayString
            )
        }
    }

    /**
     * Clears only the stored data; the in-memory flags and listeners of this helper stay as they
     * are.
     */
    fun rightToBeForgotten() {
        TCDataSharedPreferences.deleteAllPreferences()
    }

    /**
     * Reads the bundled web/src/index.html asset and returns the src value of its second <script>
     * tag, or null if the asset cannot be read or has no such tag or attribute.
     */
    fun getUrlFromIndexHtml(context: Context): String? {
        var line: String?
        val builder = StringBuilder()

        try {
            // Apri l'InputStream dal file index.html
            val inputStream: InputStream = context.getAssets().open("web/src/index.html")
            val reader = BufferedReader(InputStreamReader(inputStream))

            // Leggi il file riga per riga
            while ((reader.readLine().also { line = it }) != null) {
                // readLine drops line breaks, so the lines are joined with nothing between them
                // before the search.
                builder.append(line)
            }

            // Chiudi l'InputStream
            inputStream.close()

            // Converti la stringa in html
            val html = builder.toString()

            // Trova il secondo tag <script> e il relativo tag </script>
            val firstScriptIndex = html.indexOf("<script")
            // Searching from one past the first match finds the next <script; with no <script at
            // all, both searches give -1.
            val secondScriptStartIndex = html.indexOf("<script", firstScriptIndex + 1)
            val secondScriptEndIndex = html.indexOf("</script>", secondScriptStartIndex)

            // With two script tags, the slice runs from the second <script up to, but not
            // including, its </script>.
            if (secondScriptStartIndex != -1 && secondScriptEndIndex != -1) {
                // Estrai il contenuto del secondo tag <script>
                val scriptContent =
                    html.substring(secondScriptStartIndex, secondScriptEndIndex)

                // Trova l'URL dentro l'attributo `src`
                val srcAttributeIndex = scriptContent.indexOf("src=\"")
                // Computed before the -1 check; the check below stops a missing attribute from
                // using this offset. Example: in <script src="a.js">, the attribute is at 8, the
                // value starts at 13 and the closing quote is at 17, giving a.js.
                val srcStartIndex = srcAttributeIndex + "src=\"".length
                val srcEndIndex = scriptContent.indexOf("\"", srcStartIndex)

                if (srcAttributeIndex != -1 && srcEndIndex != -1) {
                    return scriptContent.substring(srcStartIndex, srcEndIndex)
                }
            }
        } catch (e: IOException) {
            // An unreadable asset falls through to return null, so tryShowConsentTool goes
            // straight to the apps request.
            e.printStackTrace()
        }
        return null
    }

    fun setOnTryOpenListener(listener: Consumer<Boolean>) {
        this.onTryOpenListener = listener
    }

    fun setOnCloseListener(listener: Runnable) {
        this.onCloseListener = listener
    }

    /**
     * Marks a banner request and starts a show; it also resets any earlier forced open, since
     * tryShowConsentTool receives its default false.
     */
    fun showInitialBanner() {
        shouldOpenBanner = true
        tryShowConsentTool()
    }

    /**
     * Starts the request chain, and a null forceOpen counts as false. With a URL, the chain begins
     * at the background colour fetch, whose observer calls getApps; without one, it begins at
     * getApps. The asset is read on the calling thread on every call.
     */
    fun tryShowConsentTool(forceOpen: Boolean? = false) {
        shouldForceOpen = forceOpen ?: false
        showRequested = true

        val url = getUrlFromIndexHtml(context)
        url?.let { viewModel.getBackgroundColor(it) } ?: viewModel.getApps(context.getPackageName())
    }

    /**
     * True only when every listed id passes its own status check. A null status counts as not
     * accepted, and an empty list passes, so a call with all defaults returns true. Every check in
     * every list runs, and logs, before the results are combined; the third data vendor checks can
     * throw JSONException from the stored JSON.
     */
    @Throws(JSONException::class)
    fun isAllAcceptedCustom(
        vendors: List<Int> = emptyList(),
        vendorsLegitimateInterest: List<Int> = emptyList(),
        thirdDataConsentVendors: List<String> = emptyList(),
        vendorsPurpose: List<Int> = emptyList(),
        vendorsPurposeLegitimateInterest: List<Int> = emptyList(),
        publishers: List<Int> = emptyList(),
        publishersLegitimateInterest: List<Int> = emptyList(),
        specialFeatures: List<Int> = emptyList()
    ): Boolean {
        val vendorStatus = vendors.map { isConsentVendorStatus(it) == true }.all { it }
        val vendorLegIntStatus = vendorsLegitimateInterest.map { isVendorLegitimateInterestStatus(it) == true }.all { it }
        val thirdDataStatus = thirdDataConsentVendors.map { isThirdDataConsentVendorStatus(it) == true }.all { it }
        val vendorPurposeStatus = vendorsPurpose.map { isConsentPurposeVendorStatus(it) == true }.all { it }
        val vendorPurposeLegIntStatus = vendorsPurposeLegitimateInterest.map { isVendorPurposeLegitimateInterestStatus(it) == true }.all { it }
        val publisherStatus = publishers.map { isPublisherConsentStatus(it) == true }.all { it }
        val publisherLegIntStatus = publishersLegitimateInterest.map { isPublisherLegitimateInterestStatus(it) == true }.all { it }
        val specialFeatureStatus = specialFeatures.map { isSpecialFeatureStatus(it) == true }.all { it }

        return vendorStatus && vendorLegIntStatus && thirdDataStatus &&
                vendorPurposeStatus && vendorPurposeLegIntStatus &&
                publisherStatus && publisherLegIntStatus && specialFeatureStatus
    }

    /**
     * Reads the stored vendor consent bit string: id n is the character at index n-1, and any
     * character but '0' counts as consent. An id beyond the string's length, or no stored string,
     * gives false, and an id of zero or below gives null. Example: with "1010", id 3 reads '1' and
     * is true, while id 5 is beyond length 4 and is false.
     */
    fun isConsentVendorStatus(vendor: Int): Boolean? {
        return if (vendor > 0) {
            val consentString = TCDataSharedPreferences.iabtcfVendorConsents
            var isConsent = consentString?.takeIf { vendor <= it.length }?.let {
                it[vendor - 1] != '0'
            } ?: false
            Log.d("SIBBO_CONSENT_STATUS", "Vendor[id:$vendor] consent status: $isConsent")
            isConsent
        } else {
            Log.d("SIBBO_CONSENT_STATUS", "Vendor[id:$vendor] consent status: null")
            null
        }
    }


    /**
     * Same lookup as isConsentVendorStatus, over the stored vendor legitimate interest string.
     */
    fun isVendorLegitimateInterestStatus(vendorLegitimateInterest: Int): Boolean? {
        return if (vendorLegitimateInterest > 0) {
            val liString = TCDataSharedPreferences.iabtcfVendorLegitimateInterests
            var isLegitimateInterest = liString?.takeIf { vendorLegitimateInterest <= it.length }?.let {
                it[vendorLegitimateInterest - 1] != '0'
            } ?: false
            Log.d("SIBBO_CONSENT_STATUS", "Vendor Legitimate Interest [id:$vendorLegitimateInterest] status: $isLegitimateInterest")
            isLegitimateInterest
        } else {
            Log.d("SIBBO_CONSENT_STATUS", "Vendor Legitimate Interest [id:$vendorLegitimateInterest] status: null")
            null
        }
    }


    /**
     * Same lookup as isConsentVendorStatus, over the stored purpose consent string.
     */
    fun isConsentPurposeVendorStatus(purpose: Int): Boolean? {
        return if (purpose > 0) {
            val consentString = TCDataSharedPreferences.iabtcfPurposeConsents
            var isPurposeConsent = consentString?.takeIf { purpose <= it.length }?.let {
                it[purpose - 1] != '0'
            } ?: false
            Log.d("SIBBO_CONSENT_STATUS", "Vendor Purpose [id:$purpose] consent status: $isPurposeConsent")
            isPurposeConsent
        } else {
            Log.d("SIBBO_CONSENT_STATUS", "Vendor Purpose [id:$purpose] consent status: null")
            null
        }
    }


    /**
     * Same lookup as isConsentVendorStatus, over the stored purpose legitimate interest string.
     */
    fun isVendorPurposeLegitimateInterestStatus(vendorPurposeLegitimateInterest: Int): Boolean? {
        return if (vendorPurposeLegitimateInterest > 0) {
            val piString = TCDataSharedPreferences.iabtcfPurposeLegitimateInterests
            var isPurposeLegitimateInterest = piString?.takeIf { vendorPurposeLegitimateInterest <= it.length }?.let {
                it[vendorPurposeLegitimateInterest - 1] != '0'
            } ?: false
            Log.d("SIBBO_CONSENT_STATUS", "Vendor Purpose Legitimate Interest [id:$vendorPurposeLegitimateInterest] status: $isPurposeLegitimateInterest")
            isPurposeLegitimateInterest
        } else {
            Log.d("SIBBO_CONSENT_STATUS", "Vendor Purpose Legitimate Interest [id:$vendorPurposeLegitimateInterest] status: null")
            null
        }
    }


    /**
     * Parses the stored JSON of other vendors on each call and is true only when the entry for
     * this key equals the string "1"; a missing key or any other value gives false. Null means
     * nothing is stored, and unparsable JSON throws JSONException.
     */
    @Throws(JSONException::class)
    fun isThirdDataConsentVendorStatus(vendor: String): Boolean? {
        val vendors = TCDataSharedPreferences.sibboOtherVendors
        if (vendors != null) {
            val vendorsMap = JSONObject(vendors).toMap()
            val isConsent: Boolean = vendorsMap?.get(vendor) == "1"
            Log.d("SIBBO_CONSENT_STATUS", "Third Data Vendor [$vendor] consent status: $isConsent")
            return isConsent
        }
        Log.d("SIBBO_CONSENT_STATUS", "Third Data Vendor [$vendor] consent status: null")
        return null
    }

    /**
     * Same lookup as isConsentVendorStatus, over the stored publisher consent string.
     */
    fun isPublisherConsentStatus(publisherConsent: Int): Boolean? {
        return if (publisherConsent > 0) {
            val pcString = TCDataSharedPreferences.iabtcfPublisherConsent
            var isPublisherConsent = pcString?.takeIf { publisherConsent <= it.length }?.let {
                it[publisherConsent - 1] != '0'
            } ?: false
            Log.d("SIBBO_CONSENT_STATUS", "Publisher [id:$publisherConsent] consent status: $isPublisherConsent")
            isPublisherConsent
        } else {
            Log.d("SIBBO_CONSENT_STATUS", "Publisher [id:$publisherConsent] consent status: null")
            null
        }
    }


    /**
     * Same lookup as isConsentVendorStatus, over the stored publisher legitimate interest string.
     */
    fun isPublisherLegitimateInterestStatus(publisherLegitimateInterest: Int): Boolean? {
        return if (publisherLegitimateInterest > 0) {
            val piString = TCDataSharedPreferences.iabtcfPublisherLegitimateInterests
            var isPublisherLegitimateInterest = piString?.takeIf { publisherLegitimateInterest <= it.length }?.let {
                it[publisherLegitimateInterest - 1] != '0'
            } ?: false
            Log.d("SIBBO_CONSENT_STATUS", "Publisher Legitimate Interest [id:$publisherLegitimateInterest] status: $isPublisherLegitimateInterest")
            isPublisherLegitimateInterest
        } else {
            Log.d("SIBBO_CONSENT_STATUS", "Publisher Legitimate Interest [id:$publisherLegitimateInterest] status: null")
            null
        }
    }


    /**
     * Same lookup as isConsentVendorStatus, over the stored special feature opt-in string.
     */
    fun isSpecialFeatureStatus(specialFeature: Int): Boolean? {
        return if (specialFeature > 0) {
            val sfString = TCDataSharedPreferences.iabtcfSpecialFeaturesOptIns
            var isSpecialFeature = sfString?.takeIf { specialFeature <= it.length }?.let {
                it[specialFeature - 1] != '0'
            } ?: false
            Log.d("SIBBO_CONSENT_STATUS", "Special Feature [id:$specialFeature] status: $isSpecialFeature")
            isSpecialFeature
        } else {
            Log.d("SIBBO_CONSENT_STATUS", "Special Feature [id:$specialFeature] status: null")
            null
        }
    }

}
