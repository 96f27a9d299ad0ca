/*
 * Playback contract with transport commands, seeking, stop and release, read-only position and
 * duration, and setters that push playing state and position.
 */
package com.dorroria.atresplayer.tv.ui.player.video.controls

interface PlayerControls {

    fun play()
    fun pause()
    fun rewind()
    fun fastForward()
    fun seekTo(seekTo: Long)
    fun release()
    fun stop()
    val currentPosition: Long
    val duration: Long
    fun setPlaying(isPlay: Boolean)
    fun updatePosition(position: Long)
}
