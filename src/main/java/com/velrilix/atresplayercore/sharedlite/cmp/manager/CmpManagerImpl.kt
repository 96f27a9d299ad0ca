/*
 * Decides whether the consent tool should run and whether the app may continue, and reports each
 * result through LiveData on the main thread. Three device and config signals are ORed into one
 * "disabled" flag. checkCMP either blocks or asks the ConsentHelper to show the banner or tool.
 * initialize checks the stored IAB TCF preference strings, vendor statuses and the "googleConsent"
 * vendor against the id lists from the use case, and falls back to the login navigation response
 * when those checks fail. setConsentHelper must be called before checkCMP, or the show calls are
 * skipped.
 */
package com.velrilix.atresplayercore.sharedlite.cmp.manager

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrilix.atresplayercore.usecase.entity.LoginNavigationResponse
import com.velrilix.atresplayercore.usecase.entity.SibboCmpAllConsentsBO
import com.velrilix.atresplayercore.usecase.usecase.LoginUseCase
import com.velrilix.atresplayercore.usecase.usecase.SibboCmpUseCase
import com.dordano.sibbocmp2.ConsentHelper
import com.dordano.sibbocmp2.ConsentStatusHelper
import logging.Logger2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import androidx.preference.PreferenceManager
import app.consent.CmpDeviceUrls
import app.consent.ConsentCheckOutcome
import app.consent.ConsentCheckStep
import developer.FlowDeveloperFilterManager

/**
 * CMP (Consent Management Platform) manager for handling consent flows.
 */
class CmpManagerImpl @Inject constructor(
    private val getCMPDisabledDevicesUseCase: SibboCmpUseCase,
    private val flowDeveloperFilterManager: FlowDeveloperFilterManager,
    private val loginUseCase: LoginUseCase,
    private val mSibboCmp: ConsentStatusHelper,
) : CmpManager, ViewModel() {

    // === State Management ===
    private var consentHelper: ConsentHelper? = null
    /**
     * Starts at FIRST_CHECK and moves to SECOND_CHECK only when the try-open listener reports the
     * tool can be shown. initialize reads it to choose between the FIRST and SECOND variants of
     * each outcome, and nothing here resets it.
     */
    private var checkType: ConsentCheckStep = ConsentCheckStep.FIRST_CHECK
    /**
     * Set true only when checkCMP finds the CMP enabled; setConsentCallback consumes it, so each
     * enabled check triggers the tracking callback at most once.
     */
    private var trackConsentPending: Boolean = false

    // === LiveData for UI communication ===
    private val consentShowLiveData = MutableLiveData<Boolean>()
    /**
     * Set true when the CMP is disabled or its check fails, and exposed through
     * observeConsentGiven.
     */
    private val cmpBlockedLiveData = MutableLiveData<Boolean>()
    /**
     * Receives only true values, emitted when the tool reports it can open.
     */
    private val cmpShownLiveData = MutableLiveData<Boolean>()
    /**
     * Holds the outcome of initialize: CONTINUE or BLOCKED, tagged with the current checkType.
     */
    private val cmpStateLiveData = MutableLiveData<ConsentCheckOutcome>()

    /**
     * Collects the subscriptions created by checkCMP and initialize.
     */
    private val disposables = CompositeDisposable()

    // === Public API ===

    /**
     * First CMP check.
     * Uses ConsentHelper.tryShowConsentTool() or showInitialBanner().
     */
    override fun checkCMP(forceOpen: Boolean, initialBanner: Boolean) {
        // Called without device URLs, so the disable flag is read under the default key.
        val disposable = observeCmpDisabled()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ cmpDisabled ->
                if (cmpDisabled) {
                    // Disabled path: no tracking is pending, the consent UI is marked hidden and
                    // the blocked stream emits true.
                    trackConsentPending = false
                    consentShowLiveData.value = false
                    cmpBlockedLiveData.value = true
                } else {
                    trackConsentPending = true
                    // Listeners are registered before the show call so that callbacks it fires
                    // reach them. If consentHelper is null, every call is skipped and only
                    // trackConsentPending changes.
                    consentHelper?.setOnCloseListener {
                        consentShowLiveData.value = false
                    }
                    consentHelper?.setOnTryOpenListener { canShow ->
                        consentShowLiveData.value = canShow
                        if (canShow) {
                            checkType = ConsentCheckStep.SECOND_CHECK
                            Logger2.debugLogger.info("CMP -> checkCMP -> TRUE")
                            cmpShownLiveData.value = true
                        } else {
                            Logger2.debugLogger.info("CMP -> checkCMP -> FALSE")
                        }
                    }
                    // When initialBanner is true, forceOpen is not used.
                    if (initialBanner) {
                        consentHelper?.showInitialBanner()
                    } else {
                        consentHelper?.tryShowConsentTool(forceOpen)
                    }
                }
            }, { throwable ->
                Logger2.debugLogger.error(throwable)
                // A failed check is handled like a disabled CMP, which blocks.
                trackConsentPending = false
                consentShowLiveData.value = false
                cmpBlockedLiveData.value = true
            })
        disposables.add(disposable)
    }

    /**
     * Initialize and validate CMP consent status.
     * Tries Sibbo CMP first, falls back to backend packages if needed.
     */
    override fun initialize(context: Context, deviceKey: CmpDeviceUrls) {
        Logger2.debugLogger.info("CMP - Manager -> checkCmpConditionsComplete")

        // Any true disable signal short-circuits to "continue"; otherwise the stored consents are
        // evaluated.
        val disposable = observeCmpDisabled(deviceKey)
            .flatMap { evaluateSibboDisable(context, deviceKey, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ continueProcess ->
                if (continueProcess) {
                    Logger2.debugLogger.info("CMP - Manager -> cmpCorrectPackages -> CONTINUE")
                    // Example: if an earlier checkCMP showed the tool, checkType is SECOND_CHECK,
                    // so a true result gives CONTINUE_SECOND_CHECK.
                    cmpStateLiveData.value = if (checkType == ConsentCheckStep.FIRST_CHECK) {
                        ConsentCheckOutcome.CONTINUE_FIRST_CHECK
                    } else {
                        ConsentCheckOutcome.CONTINUE_SECOND_CHECK
                    }
                } else {
                    Logger2.debugLogger.info("CMP - Manager -> cmpCorrectPackages -> BLOCKED")
                    cmpStateLiveData.value = if (checkType == ConsentCheckStep.FIRST_CHECK) {
                        ConsentCheckOutcome.BLOCKED_FIRST_CHECK
                    } else {
                        ConsentCheckOutcome.BLOCKED_SECOND_CHECK
                    }
                }
            }, { throwable ->
                Logger2.debugLogger.debug("CMP - Manager -> EXCEPTION!!!! -> CONTINUE")
                Logger2.debugLogger.debug("message: $throwable")
                // Error -> continue with normal flow
                cmpStateLiveData.value = if (checkType == ConsentCheckStep.FIRST_CHECK) {
                    ConsentCheckOutcome.CONTINUE_FIRST_CHECK
                } else {
                    ConsentCheckOutcome.CONTINUE_SECOND_CHECK
                }
            })
        disposables.add(disposable)
    }

    /**
     * Observables
     */

    override fun observeConsentRequired(): LiveData<Boolean> = consentShowLiveData

    override fun observeConsentVisible(): LiveData<Boolean> = cmpShownLiveData

    override fun observeConsentStatus(): LiveData<ConsentCheckOutcome> = cmpStateLiveData

    /**
     * Emits true only on the disabled or failed branches of checkCMP.
     */
    override fun observeConsentGiven(): LiveData<Boolean> = cmpBlockedLiveData

    /**
     * Set consent helper instance for managing CMP UI.
     */
    override fun setConsentHelper(sibboCmp: ConsentHelper) {
        consentHelper = sibboCmp
    }

    /**
     * Invokes the consent tracking callback once if a consent check is pending.
     */
    override fun setConsentCallback(trackConsent: () -> Unit) {
        // Does nothing unless checkCMP took the enabled branch and no callback has run since then.
        if (trackConsentPending) {
            trackConsent()
            trackConsentPending = false
        }
    }

    override fun getConsentString(context: Context): String {
        // Reads the IAB TCF additional-consent value; a missing key or a null result yields "".
        val spString = PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_AddtlConsent", "")
        return spString ?: ""
    }

    private fun observeCmpDisabled(cmpDeviceUrls: CmpDeviceUrls? = null): Observable<Boolean> {
        // The key from cmpDeviceUrls wins; this literal is used only when no URLs are given.
        val cmpDisableKey = cmpDeviceUrls?.cmpDisableKey ?: "cmpDisable.androidTV"

        val cmpDisableByApiVersion = getCMPDisabledDevicesUseCase.checkDeviceKey(cmpDisableKey)
        val configGoogleConsent = getCMPDisabledDevicesUseCase.isSibboConsentGranted()
        val debugModeFilter = observeDebugMode()

        // zip waits for one item from each source and emits true if any is true. An error in any
        // source fails the whole chain.
        return Observable.zip(
            cmpDisableByApiVersion,
            configGoogleConsent,
            debugModeFilter
        ) { disabledCmpByApiVersion, cmpDisabledByConfig, cmpDisabledByDebugMode ->
            disabledCmpByApiVersion || cmpDisabledByConfig || cmpDisabledByDebugMode
        }
    }

    private fun evaluateSibboDisable(
        context: Context,
        cmpDeviceUrls: CmpDeviceUrls,
        sibboDisabledForDevice: Boolean
    ): Observable<Boolean> {

        // A disabled CMP needs no consent, so the flow continues.
        return if (sibboDisabledForDevice) {
            Logger2.debugLogger.info("CMP - Manager -> sibboDisabledForDevice -> CONTINUE")

            Observable.just(true)
        } else {
            Logger2.debugLogger.info("CMP - Manager -> sibboDisabledForDevice -> KO")

            // Continues only if both the full stored consent and the Google vendor consent are
            // granted; otherwise the login fallback decides.
            observeConsentWithGoogle(context, cmpDeviceUrls)
                .flatMap { evaluateSibboConsent(it) }
        }
    }

    private fun evaluateSibboConsent(sibboConsentAccepted: Boolean): Observable<Boolean> {

        // Full consent continues at once. Otherwise the result depends on whether login navigation
        // reports CMP_PACKAGES_CONTINUE.
        return if (sibboConsentAccepted) {
            Logger2.debugLogger.info("CMP - Manager -> sibboConsentAccepted -> CONTINUE")

            Observable.just(true)
        } else {
            Logger2.debugLogger.info("CMP - Manager -> sibboConsentAccepted -> KO")

            observeCmpPackagesContinue()
        }
    }

    private fun observeDebugMode(): Observable<Boolean> {
        // Evaluated when the method is called, not when the Observable is subscribed.
        return Observable.just(flowDeveloperFilterManager.checkDebugModeOnEmulator())
    }

    private fun observeGoogleConsent(): Observable<Boolean> {
        // A null vendor status counts as not consented.
        return Observable.just(mSibboCmp.getThirdDataConsentVendorStatus("googleConsent") ?: false)
    }

    private fun observeConsentWithGoogle(
        context: Context,
        cmpDeviceUrls: CmpDeviceUrls
    ): Observable<Boolean> {
        val consentAccepted =
            observeSibboAllConsents(context, cmpDeviceUrls.cmpConsentKey).subscribeOn(
                Schedulers.io()
            )

        val configGoogleConsent = observeGoogleConsent().subscribeOn(Schedulers.io())

        return Observable.zip(
            consentAccepted,
            configGoogleConsent
        ) { cmpVisitorConsent, cmpDisabledConsentForGoogle ->
            Logger2.debugLogger.info("purpose -> $cmpVisitorConsent, google -> $cmpDisabledConsentForGoogle")
            // Both sources must be true; one false value makes the combined result false.
            cmpVisitorConsent && cmpDisabledConsentForGoogle
        }
    }

    private fun observeCmpPackagesContinue(): Observable<Boolean> {
        // Each emitted navigation response is mapped to a boolean; if the source emits nothing,
        // initialize produces no outcome.
        return loginUseCase
            .observeLoginNavigation()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { loginFlow -> loginFlow == LoginNavigationResponse.CMP_PACKAGES_CONTINUE }
    }

    private fun observeSibboAllConsents(context: Context, consentId: String): Observable<Boolean> {
        // consentId is the cmpConsentKey from the device URLs.
        return getCMPDisabledDevicesUseCase.getSibboConsents(consentId)
            .flatMap { consents -> evaluateAllConsents(context, consents) }
    }

    private fun evaluateAllConsents(
        context: Context,
        it: SibboCmpAllConsentsBO
    ): Observable<Boolean> {
        val consentPurposes =
            getPreferenceString(context, "IABTCF_PurposeConsents", "")

        val consentSpecialFeatures =
            getPreferenceString(context, "IABTCF_SpecialFeaturesOptIns", "")

        val consentCustomPurpose =
            getPreferenceString(context, "IABTCF_PublisherCustomPurposesConsents", "")

        // All four checks must pass; && stops evaluating at the first false.
        return Observable.just(
            arePurposesGranted(consentPurposes, it.purposeConsents?.ids) &&
                    arePurposesGranted(consentSpecialFeatures, it.specialFeaturesOptions?.ids) &&
                    arePurposesGranted(consentCustomPurpose, it.publisherCustomPurposes?.ids) &&
                    areVendorsConsented(it.vendors?.ids)
        )
    }

    private fun areVendorsConsented(vendorIds: List<Int>?): Boolean {
        Logger2.debugLogger.info("CMP -> Vendors list -> $vendorIds")
        // A null list gives true through the elvis, and an empty list also gives true because
        // all() holds vacuously.
        val vendorsConsented = vendorIds?.all {
            Logger2.debugLogger.info("CMP -> Vendors check id -> $it")

            val isConsented = isVendorConsented(it)

            if (!isConsented) {
                Logger2.debugLogger.info("CMP -> Vendors id -> $it -> false")
            }

            isConsented
        } ?: true
        if (vendorsConsented) {
            Logger2.debugLogger.info("CMP -> Vendors false")
        }
        return vendorsConsented
    }

    private fun isVendorConsented(id: Int): Boolean {
        // A null status counts as not consented.
        return mSibboCmp.getConsentVendorStatus(id) ?: false
    }

    private fun arePurposesGranted(purposeConsents: String?, positions: List<Int>?): Boolean {
        // Positions are 1-based, so position 1 reads character index 0. Example: "1011" with ids
        // [1,3] checks indices 0 and 2, both '1', giving true; id 2 reads '0', giving false. Null
        // ids give true.
        return positions?.all { isPurposeConsentGranted(purposeConsents, it - 1) } ?: true
    }

    private fun isPurposeConsentGranted(purposeConsents: String?, index: Int): Boolean {
        // A negative or out-of-range index gives null from getOrNull and counts as false, so an
        // empty or short string denies any position it does not cover.
        return "1" == purposeConsents?.getOrNull(index)?.toString()
    }

    private fun getPreferenceString(context: Context, key: String, defaultValue: String): String {
        // Falls back to defaultValue if getString returns null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue) ?: defaultValue
    }

    companion object
}
