/*
 * Wraps a Player so that seeks, play/pause changes and stops are logged, and every seek also
 * resumes playback.
 */
package com.dorroria.atresplayer.tv.ui.player.video

import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.Player
import logging.Logger2

class LoggingPlayer(player: Player) : ForwardingPlayer(player) {

    override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
        Logger2.debug("dispatchSeekTo %s", positionMs)
        // Goes through the override below, so the resume is logged too, and seeking a paused
        // player makes it play.
        setPlayWhenReady(true)
        super.seekTo(mediaItemIndex, positionMs)
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        Logger2.debug(
            "dispatchSetPlayWhenReady %s and player is playing %s",
            playWhenReady,
            wrappedPlayer.isPlaying
        )
        super.setPlayWhenReady(playWhenReady)
    }

    override fun stop() {
        // Clearing playWhenReady first logs the change and leaves the player paused if it is
        // prepared again later.
        setPlayWhenReady(false)
        super.stop()
    }


}
