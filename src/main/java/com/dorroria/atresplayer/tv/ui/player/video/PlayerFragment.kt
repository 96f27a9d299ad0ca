/*
 * Base fragment listing the playback and on-screen control operations that each player screen must
 * implement.
 */
package com.dorroria.atresplayer.tv.ui.player.video

import androidx.fragment.app.Fragment

abstract class PlayerFragment : Fragment() {

    abstract fun startPlayback()

    abstract fun hideControls()

    abstract fun showControls()

    abstract fun isPlaybackActive(): Boolean

    abstract fun releasePlayer()

}
