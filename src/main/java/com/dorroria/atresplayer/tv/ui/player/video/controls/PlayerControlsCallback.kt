package com.dorroria.atresplayer.tv.ui.player.video.controls

/**
 * What the playback overlay asks of the player screen: the user's actions on the controls and the
 * playback position they show.
 */
interface PlayerControlsCallback {
    fun onPlayPauseClick(isPlay: Boolean)
    fun onProgressUpdate(position: Long)
    fun onReload()
    fun onMilestoneFocus()
    fun onAdClick()
    fun onSubtitlesClick()
    fun onInfoClick()
    fun getCurrentPosition(): Long
    fun getDuration(): Long
    fun onAudioClick()
    fun onSeekTo(seekTo: Long)
}
