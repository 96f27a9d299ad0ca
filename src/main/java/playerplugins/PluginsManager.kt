package playerplugins

import adtypes.AdProvider
import ads.freewheel.FreeWheelPlugin
import android.app.Activity
import app.conviva.ConvivaPlugin
import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.plugins.comscore.ComscorePlugin
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import config.PluginsConfig

/**
 * Builds the ad and analytics plugins that the shared PluginsConfig describes and adds them to
 * one video view. One manager is current at a time; release removes its plugins.
 */
class PluginsManager private constructor(
    private val activity: Activity,
    private val emVideoView: EMVideoView?,
    private val pluginsConfig: PluginsConfig
) {
    private val plugins = ArrayList<I3Plugin>()
    private var adProvider = AdProvider.FREEWHEEL

    var freeWheelPlugin: FreeWheelPlugin? = null
        private set

    val replayPlugin = ReplayPlugin()

    fun setAdProvider(adProvider: AdProvider) {
        this.adProvider = adProvider
        if (adProvider != AdProvider.FREEWHEEL) {
            freeWheelPlugin?.let { plugin ->
                plugins.remove(plugin)
                emVideoView?.removePlugin(plugin)
            }
            freeWheelPlugin = null
        }
        updatePlugins()
    }

    /**
     * Adds the plugins whose configuration is present and not added yet, so a configuration set
     * after create (Conviva or comScore on a programme change) is picked up.
     */
    fun updatePlugins() {
        val videoView = emVideoView ?: return
        if (freeWheelPlugin == null && adProvider == AdProvider.FREEWHEEL) {
            pluginsConfig.freeWheelConfig?.let { config ->
                freeWheelPlugin = FreeWheelPlugin(config).also { add(videoView, it) }
            }
        }
        if (plugins.none { it is ConvivaPlugin }) {
            pluginsConfig.convivaConfig?.let { config ->
                add(videoView, ConvivaPlugin(activity, config))
            }
        }
        if (plugins.none { it is ComscorePlugin } && pluginsConfig.comscoreConfig != null) {
            add(videoView, ComscorePlugin.getInstance(pluginsConfig, videoView.currentMediaItem?.isLive == true))
        }
        if (!plugins.contains(replayPlugin)) {
            add(videoView, replayPlugin)
        }
    }

    private fun add(videoView: EMVideoView, plugin: I3Plugin) {
        plugins.add(plugin)
        videoView.addPlugin(plugin)
    }

    private fun removeAll() {
        plugins.forEach { emVideoView?.removePlugin(it) }
        plugins.clear()
        freeWheelPlugin = null
    }

    /**
     * Plays a completed video again from its start.
     */
    class ReplayPlugin : I3Plugin {
        private var videoView: EMVideoView? = null

        override fun onAttach(view: EMVideoView) {
            videoView = view
        }

        override fun onDetach(view: EMVideoView) {
            videoView = null
        }

        fun onReplay() {
            videoView?.let {
                it.seekTo(0L)
                it.start()
            }
        }
    }

    companion object {
        private var current: PluginsManager? = null

        /** Replaces the current manager with one for this view and adds its plugins. */
        @JvmStatic
        fun create(activity: Activity, emVideoView: EMVideoView?, pluginsConfig: PluginsConfig): PluginsManager {
            current?.removeAll()
            return PluginsManager(activity, emVideoView, pluginsConfig).also {
                current = it
                it.updatePlugins()
            }
        }

        /** Removes the current manager's plugins from its view. */
        @JvmStatic
        fun release() {
            current?.removeAll()
            current = null
        }
    }
}
