/*
 * Attaches an in-app video view to an ad context only when that context is set up for the custom
 * player renderer, and tears it down again. register checks the renderer list, then builds a
 * FreeWheelPlayerView, starts its player, adds it to the given container and passes it to the
 * context; unregister undoes those steps. Friendly-obstruction calls go to the view and are
 * dropped while no view is registered.
 */
package app.adplayer

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import tv.freewheel.ad.AdContext
import tv.freewheel.ad.interfaces.IAdContext
import tv.freewheel.extension.openmeasurement.FWOMSDKFriendlyObstructionConfiguration
import tv.freewheel.renderers.temporal.CustomPlayerRenderer

class CustomPlayerManager(private val context: Context) {
    private var playerView: FreeWheelPlayerView? = null
    private var fwContext: IAdContext? = null
    private var adContainer: ViewGroup? = null

    companion object {
        private const val TAG = "CustomPlayerManager"
    }

    /**
     * Gives true only for an AdContext with a renderer whose url contains the CustomPlayerRenderer
     * class name; any other context type, or a null renderer list, gives false.
     */
    private fun hasCustomPlayerRenderer(fwContext: IAdContext): Boolean {
        val adContext = fwContext as? AdContext
        val adRenders = adContext?.adRenderers
        if (adRenders != null) {
            for (adRender in adRenders) {
                if (adRender.url.contains(CustomPlayerRenderer::class.java.name)) {
                    return true
                }
            }
        }
        return false
    }

    fun register(fwContext: IAdContext, adView: ViewGroup): Boolean {
        Log.d(TAG, "Custom player renderer: try register")
        if (hasCustomPlayerRenderer(fwContext)) {
            Log.d(TAG, "Custom player renderer: register")
            playerView = FreeWheelPlayerView(context)
            playerView?.apply {
                initiatePlayer()
                this@CustomPlayerManager.fwContext = fwContext
                adContainer = adView
                adContainer?.addView(this)
                this@CustomPlayerManager.fwContext?.registerCustomPlayer(this)
            }
            return true
        } else {
            Log.d(TAG, "Custom player renderer: not register")
            return false
        }
    }

    /**
     * Clears the context's custom player before the view releases its own player; adContainer is
     * kept, and the next register replaces it.
     */
    fun unregister() {
        Log.d(TAG, "Custom player renderer: unregister")
        fwContext?.registerCustomPlayer(null)
        playerView?.removePlayer()
        adContainer?.removeView(playerView)
        playerView = null
        fwContext = null
    }

    fun addFriendlyObstruction(config: FWOMSDKFriendlyObstructionConfiguration) {
        playerView?.addFriendlyObstruction(config)
    }

    fun removeFriendlyObstruction(config: FWOMSDKFriendlyObstructionConfiguration) {
        playerView?.removeFriendlyObstruction(config)
    }
}
