package playerplugins

import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.ui.widget.EMVideoView

/**
 * Hands the item to play to a video view and starts loading it there.
 */
class PlayerPluginsHelper private constructor() {

    /** The item becomes the view's current one; nothing is loaded until prepare. */
    fun setMediaItem(emVideoView: EMVideoView?, mediaItemBasic: MediaItemBasic) {
        emVideoView?.currentMediaItem = mediaItemBasic
    }

    /** Loads the view's current item; a view without one is left as it is. */
    fun prepare(emVideoView: EMVideoView) {
        emVideoView.currentMediaItem?.mediaUrl?.let { mediaUrl ->
            emVideoView.setVideoPath(mediaUrl)
        }
    }

    companion object {
        private val instance = PlayerPluginsHelper()

        @JvmStatic
        fun getInstance(): PlayerPluginsHelper = instance
    }
}
