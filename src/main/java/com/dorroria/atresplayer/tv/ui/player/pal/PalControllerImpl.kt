package com.dorroria.atresplayer.tv.ui.player.pal

import android.content.Context
import android.view.MotionEvent
import com.velrilix.payment.usecase.ScreenSize
import com.google.ads.interactivemedia.pal.ConsentSettings
import com.google.ads.interactivemedia.pal.NonceLoader
import com.google.ads.interactivemedia.pal.NonceManager
import com.google.ads.interactivemedia.pal.NonceRequest
import com.dordano.sibbocmp2.ConsentStatusHelper
import logging.Logger2
import com.iab.omid.library.freewheeltv.Omid
import tv.freewheel.ad.AdManager
import javax.inject.Inject

/**
 * Controller for the Google PAL SDK integration.
 *
 * This class manages storage consent, generates nonces for ad requests,
 * and forwards playback events (start, click, touch) to the PAL NonceManager.
 */

class PalControllerImpl @Inject constructor(
    private val context: Context?,
    private val mSibboCMP: ConsentStatusHelper?,
    private val mDeviceUtils: ScreenSize?
) : PalController {

    /**
     * Null when no Context was supplied.
     */
    private var nonceLoader: NonceLoader? = null
    /**
     * Holds the manager from the latest successful nonce. Each success replaces it, so events
     * always go to the most recent request.
     */
    private var nonceManager: NonceManager? = null




    /**
     * Storage consent is read once here and fixed in the loader settings. Later consent changes
     * only affect whether requestNonce sends the PPID.
     */
    init {
        // Initialize the Nonce Loader as early as possible
        initNonceLoader()

    }

    /**
     * Checks if the user has given consent for Storage (Vendor ID 1).
     */
    private fun hasStorageConsent(): Boolean {
        // A missing helper or any exception from the consent check counts as no consent.
        return try {
            mSibboCMP?.getConsentVendorStatus(1) ?: false
        } catch (e: Exception) {
            false
        }
    }

    private fun initNonceLoader() {
        val isAllowed = hasStorageConsent()
        Logger2.debug("isConsentToStorage $isAllowed")

        val settings = ConsentSettings.builder()
            .allowStorage(isAllowed)
            .build()

        nonceLoader = context?.let { safeContext -> NonceLoader(safeContext, settings) }
    }

    /**
     * Requests a nonce from the PAL SDK.
     */
    override fun requestNonce(
        ecid: String,
        descriptionUrl: String,
        callback: PalController.NonceCallback
    ) {
        val apiframeworks = HashSet<Int>()
        apiframeworks.add(7)

        val omsdkPartnerVersion = AdManager.getInstance(context).getOMSDKPartnerVersion()

        val nonceRequest = NonceRequest.builder()
            .descriptionURL(descriptionUrl)
            .omidVersion(Omid.getVersion())
            .omidPartnerVersion(omsdkPartnerVersion)
            .omidPartnerName("freewheeltv")
            .playerType("com.google.android.exoplayer2")
            .playerVersion("2.18.1")
            .supportedApiFrameworks(apiframeworks)
            .videoPlayerHeight(mDeviceUtils?.getScreenHeight())
            .videoPlayerWidth(mDeviceUtils?.getScreenWidth())
            .willAdAutoPlay(false)
            .willAdPlayMuted(false)

        // Only set PPID when storage consent is given
        if (hasStorageConsent()) {
            nonceRequest.ppid(ecid)
        }

        val finalRequest = nonceRequest.build()

        // Both listeners are skipped when nonceLoader is null, so the callback receives neither
        // success nor error.
        nonceLoader?.loadNonceManager(finalRequest)
            ?.addOnSuccessListener { manager ->
                nonceManager = manager
                Logger2.debug("Generated nonce: ${manager.nonce}")
                // The nonce reaches the caller only after nonceManager is updated, so events sent
                // from the callback use this manager.
                callback.onSuccess(manager.nonce)
            }
            ?.addOnFailureListener { error ->
                Logger2.error("Nonce generation failed: ${error.message}")
                callback.onError(error)
            }
    }

    // ----------------------------------
    // Event Forwarders
    // ----------------------------------

    /** Notifies the Nonce Manager that playback has started. */
    override fun notifyPlaybackStart() {
        // Does nothing until the first nonce request has succeeded.
        nonceManager?.sendPlaybackStart()
    }

    /** Notifies the Nonce Manager that the ad has been touched. */
    override fun notifyAdTouch(motionEvent: MotionEvent) {
        nonceManager?.sendAdTouch(motionEvent)
    }

    /** Notifies the Nonce Manager that the ad has been clicked. */
    override fun notifyAdClick() {
        nonceManager?.sendAdClick()
    }

    companion object

}
