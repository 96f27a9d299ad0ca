/*
 * Supplies the hooks a MediaSessionConnector calls for media prepare requests, custom commands and
 * captions. The connector reads the supported-action mask and caption availability from this class
 * and forwards requests to the matching override. The class keeps no state, so each call is
 * handled on its own.
 */
package com.dorroria.atresplayer.tv.ui.player.video

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger2

/**
 * Lightweight implementation of PlaybackPreparer and CaptionCallback to notify the MediaSession
 * about the available actions in the player.
 */
class AtresplayerPlaybackPreparer : MediaSessionConnector.PlaybackPreparer,
    MediaSessionConnector.CaptionCallback {

    /**
     * The connector reads this mask to decide which prepare actions the session advertises, so
     * controllers only see requests whose bits are set in this constant.
     */
    override fun getSupportedPrepareActions(): Long {
        // Bit mask of the supported PlaybackStateCompat actions
        return 1149952L

    }

    override fun onPrepare(playWhenReady: Boolean) {
        FirebaseCrashlytics.getInstance()
            .log("AtresplayerPlaybackPreparer onPrepare: Not yet implemented")
    }

    override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
        FirebaseCrashlytics.getInstance()
            .log("AtresplayerPlaybackPreparer onPrepareFromMediaId: Not yet implemented")
    }

    override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {
        FirebaseCrashlytics.getInstance()
            .log("AtresplayerPlaybackPreparer onPrepareFromSearch: Not yet implemented")
    }

    override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {
        FirebaseCrashlytics.getInstance()
            .log("AtresplayerPlaybackPreparer onPrepareFromUri $uri: Not yet implemented")
    }

    override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean {
        FirebaseCrashlytics.getInstance()
            .log("AtresplayerPlaybackPreparer onCommand $command: Not yet implemented")
        // Returning false tells the connector the command was not handled, so it can offer the
        // command to any other registered command receivers.
        return false
    }

    override fun hasCaptions(player: Player): Boolean {
        Logger2.debug("onSetCaptioning hasCaptions player")
        // Always true, so the session reports captions as available for every player, whatever
        // tracks it actually has.
        return true
    }

    override fun onSetCaptioningEnabled(player: Player, enabled: Boolean) {
        Logger2.debug("onSetCaptioningEnabled enabled $enabled")
    }
}
