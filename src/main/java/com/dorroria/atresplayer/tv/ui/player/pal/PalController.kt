package com.dorroria.atresplayer.tv.ui.player.pal

import android.view.MotionEvent

/**
 * Controller for the Google PAL SDK integration.
 *
 * Generates nonces for ad requests and forwards playback events
 * (start, click, touch) to the PAL NonceManager.
 */
interface PalController {

    /** Notifies the Nonce Manager that playback has started. */
    fun notifyPlaybackStart()

    /** Notifies the Nonce Manager that the advertisement has been touched. */
    fun notifyAdTouch(motionEvent: MotionEvent)

    /**
     * Notifies the Nonce Manager that the advertisement has been clicked.
     */
    fun notifyAdClick()

    /**
     * Requests a nonce from the PAL SDK.
     *
     * @param ecid Identifier sent as PPID when storage consent is given.
     * @param descriptionUrl The URL of the video description.
     * @param callback Callback to handle success or error.
     */
    fun requestNonce(ecid: String, descriptionUrl: String, callback: NonceCallback)

    /** Callback interface for nonce generation results. */
    interface NonceCallback {
        // Receives the nonce string to attach to the ad request.
        fun onSuccess(nonceString: String)
        // Receives the failure from the PAL nonce load. No nonce is delivered in that case.
        fun onError(error: Throwable)
    }

}
