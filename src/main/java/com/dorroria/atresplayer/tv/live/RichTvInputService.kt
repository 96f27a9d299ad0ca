/*
 * Registers a TV input with the Android TV Input Framework through the companion library's
 * BaseTvInputService. Each session request builds a RichTvSession, enables its overlay view and
 * hands it to sessionCreated. The session logs each callback, reports the video as unavailable
 * while tuning and supplies no player.
 */
package com.dorroria.atresplayer.tv.live

import android.content.Context
import android.media.tv.TvInputManager
import android.media.tv.TvInputService
import android.net.Uri
import com.google.android.media.tv.companionlibrary.BaseTvInputService
import com.google.android.media.tv.companionlibrary.TvPlayer
import com.google.android.media.tv.companionlibrary.model.Program
import com.google.android.media.tv.companionlibrary.model.RecordedProgram
import logging.Logger2

class RichTvInputService : BaseTvInputService() {
    private val TAG = RichTvInputService::class.java.simpleName

    override fun onCreateSession(inputId: String): TvInputService.Session {
        Logger2.forTag(TAG).log("TIF - onCreateSession")

        // The overlay is enabled before the session is passed to sessionCreated, and the result of
        // that call is what the framework receives.
        return super.sessionCreated(RichTvSession(this, inputId).apply {
            setOverlayViewEnabled(true)
        })
    }

    override fun onDestroy() {
        Logger2.forTag(TAG).log("TIF - onDestroy")
        super.onDestroy()
    }

    class RichTvSession(private val context: Context, private val inputId: String) :
        BaseTvInputService.Session(context, inputId) {
        private val TAG = RichTvSession::class.java.simpleName

        override fun onSetCaptionEnabled(enabled: Boolean) {
            Logger2.forTag(TAG).log("TIF - onSetCaptionEnabled")
        }

        override fun getTvPlayer(): TvPlayer? {
            Logger2.forTag(TAG).log("TIF - getTvPlayer")
            // Returning null leaves the base session with no TvPlayer to drive for this input.
            return null
        }

        override fun onTune(channelUri: Uri?): Boolean {
            Logger2.forTag(TAG).log("TIF - onTune")
            // Nothing in this session later calls notifyVideoAvailable, so the framework keeps
            // showing the tuning state.
            notifyVideoUnavailable(TvInputManager.VIDEO_UNAVAILABLE_REASON_TUNING)
            return true
        }

        override fun onRelease() {
            Logger2.forTag(TAG).log("TIF - onRelease")
            super.onRelease()
        }

        override fun onPlayProgram(program: Program?, startPosMs: Long): Boolean {
            Logger2.forTag(TAG).log("TIF - onPlayProgram $program")

            // False tells the base session that the program was not played; recorded programs
            // below are handled the same way.
            return false
        }

        override fun onPlayRecordedProgram(recordedProgram: RecordedProgram?): Boolean {
            Logger2.forTag(TAG).log("TIF - onPlayRecordedProgram")
            return false
        }
    }
}
