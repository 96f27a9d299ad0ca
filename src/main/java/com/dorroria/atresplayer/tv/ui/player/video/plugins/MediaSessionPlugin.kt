/*
 * Connects the ExoPlayer inside an ExoMedia video view to an Android MediaSessionCompat and a
 * playback notification, and answers I3 plugin callbacks. createMediaSession must run first: it
 * builds the session, the MediaSessionConnector and the notification manager, which are held in
 * lateinit fields that every other method reads. connectToPlayer then gives the player to the
 * notification and, wrapped in LoggingPlayer, to the connector. During an ad the connector is
 * detached and the session shows mediaItem as playing, onResume attaches the stored player again,
 * and onIdle releases everything.
 */
package com.dorroria.atresplayer.tv.ui.player.video.plugins

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.dorroria.atresplayer.tv.ui.player.video.AtresplayerPlaybackPreparer
import com.dorroria.atresplayer.tv.ui.player.video.LoggingPlayer
import com.dorroria.atresplayer.tv.ui.player.video.VideoFragment
import com.dorroria.atresplayer.tv.util.PlaybackNotificationManager
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import logging.Logger2
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import javax.inject.Inject

class MediaSessionPlugin @Inject constructor() : I3Plugin {

    companion object

    /**
     * Set only by createNotificationManager, so reading it before createMediaSession throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var notificationManager: PlaybackNotificationManager

    /**
     * Last value taken from the video view, which onResume hands back to the connector.
     */
    private var player: Player? = null

    private lateinit var mediaSession: MediaSessionCompat

    /**
     * Source of both the single queue entry and the metadata published during an ad.
     */
    var mediaItem: MediaItemBasic? = null

    /**
     * Reuses the metadata builder, so the queue description carries the same id, titles,
     * description and icon URI.
     */
    private fun toMediaDescription(mediaItem: MediaItemBasic?): MediaDescriptionCompat = mediaItem.toMediaMetadata().description

    /**
     * Each value is read through ?., so a null item passes null for every key instead of failing.
     */
    private fun MediaItemBasic?.toMediaMetadata() = with(MediaMetadataCompat.Builder()) {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, this@toMediaMetadata?.idVideo)
        // A title for the media.
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, this@toMediaMetadata?.title)
        // The same title goes under both the title key and the display title key.
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, this@toMediaMetadata?.title)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, this@toMediaMetadata?.secondTitle)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, this@toMediaMetadata?.description)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, this@toMediaMetadata?.artworkUrl)
        build()
    }

    private fun EMVideoView.getExoPlayer() = exoPlayer

    private lateinit var mediaSessionConnector: MediaSessionConnector

    fun connectToPlayer(emVideoView: EMVideoView?) {
        Logger2.debugLogger.info("connectMediaSession")
        // The result of getExoPlayer() is stored in player even when it is null, so a later onResume()
        // would attach null. Call createMediaSession() first, because both lateinit managers are
        // used here.
        emVideoView?.getExoPlayer().also { player = it }?.also {
            notificationManager.showNotification(it)
            // The connector gets the LoggingPlayer wrapper, while the player field keeps the
            // unwrapped player.
            mediaSessionConnector.setPlayer(LoggingPlayer(it))
        }
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    fun createMediaSession(activity: Activity, actionsProvider: ActionsProvider) {
        Logger2.debugLogger.info("createMediaSession")
        // Null when the package manager or the launch intent is missing, and setSessionActivity
        // then receives null.
        val intent =
            activity.packageManager?.getLaunchIntentForPackage(activity.packageName)?.let {
                PendingIntent.getActivity(
                    activity,
                    0,
                    it,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    },
                )
            }
        mediaSession = MediaSessionCompat(activity, "Atresplayer").apply {
            setSessionActivity(intent)
            // Indicates whether this session is currently active and ready to receive commands.
            isActive = true
        }
        mediaSession.setCaptioningEnabled(true)
        // The playback preparer and queue navigator are attached once here, for the lifetime of
        // this session.
        mediaSessionConnector = MediaSessionConnector(mediaSession).also {
            it.setPlaybackPreparer(AtresplayerPlaybackPreparer())
            it.setQueueNavigator(SessionCallback(actionsProvider))
        }
        // Must follow the mediaSession assignment, because createNotificationManager reads its
        // session token.
        createNotificationManager(activity)
    }

    private fun createNotificationManager(context: Context) {
        notificationManager = PlaybackNotificationManager(
            context,
            mediaSession.sessionToken,
            SessionNotificationListener(),
        )
    }

    /**
     * Throws if it is called before createMediaSession has assigned mediaSession.
     */
    fun getSessionToken() = mediaSession.sessionToken

    fun releaseMediaSession() {
        Logger2.debugLogger.info("releaseMediaSession")
        // The player is detached before the session is deactivated and released, and the
        // notification is hidden last.
        mediaSessionConnector.setPlayer(null)
        mediaSession.isActive = false
        mediaSession.release()
        notificationManager.hideNotification()
    }

    /**
     * Requires createMediaSession to have run, because it sets the callback on the lateinit
     * session.
     */
    fun setCallback(callback: VideoFragment.MediaSessionCallback) {
        mediaSession.setCallback(callback)
    }

    /**
     * Queue navigator that enables skipping to the next item when the actions provider has one.
     */
    private inner class SessionCallback(private val actionsProvider: ActionsProvider) : MediaSessionConnector.QueueNavigator {

        /**
         * hasNext() is the receiver: true advertises ACTION_SKIP_TO_NEXT, and false returns 0, so
         * no queue action is offered.
         */
        override fun getSupportedQueueNavigatorActions(player: Player): Long = with(actionsProvider.hasNext()) {
            Logger2.debugLogger.info("enableNext = $this")
            if (this) PlaybackStateCompat.ACTION_SKIP_TO_NEXT else 0
        }

        override fun onSkipToNext(player: Player) {
            actionsProvider.next()
        }

        override fun getActiveQueueItemId(player: Player?): Long {
            // Returns -1 when no player is given, otherwise the index of the current media item.
            return player?.getCurrentMediaItemIndex()?.toLong() ?: -1
        }

        override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean {
            // Returning false leaves every custom command unhandled by this navigator.
            return false
        }

        override fun onTimelineChanged(player: Player) {
            Logger2.debugLogger.debug("onTimelineChanged() called with: player = $player")
            // The queue is rebuilt as one item with id 0 from mediaItem, whatever the new timeline
            // holds.
            mediaSession.setQueue(
                arrayListOf(
                    MediaSessionCompat.QueueItem(
                        toMediaDescription(mediaItem),
                        0L,
                    ),
                ),
            )
        }

        override fun onSkipToPrevious(player: Player) {
        }

        override fun onSkipToQueueItem(player: Player, id: Long) {
        }
    }

    /**
     * hasNext is called each time the connector asks for supported actions, and next runs on
     * skip-to-next.
     */
    interface ActionsProvider {
        fun hasNext(): Boolean
        fun next()
    }

    /**
     * Listener for notification events.
     */
    private class SessionNotificationListener : PlayerNotificationManager.NotificationListener

    ////////////////////
    /// I3 Callbacks ///
    ////////////////////

    // An ad block starts: the player is detached and the current item is shown as playing.
    override fun onAdClicked(ptAdEvent: PTAdEvent) {
        Logger2.debugLogger.debug("initAdBlock() called with: ptAdEvent = $ptAdEvent")
        // Detaching first keeps the connector from replacing the metadata and state set below with
        // updates from the player.
        mediaSessionConnector.setPlayer(null)
        mediaSession.setMetadata(mediaItem.toMediaMetadata())
        // Reports playing at position 1 ms with speed 1.0.
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PLAYING, 1, 1.0f)
                .build()
        )
        mediaSession.isActive = true
    }

    // The ad block ends: the player is attached again.
    override fun onResume() {
        Logger2.debugLogger.debug("endAdBlock() called")
        // Attaches the stored unwrapped player, not the LoggingPlayer wrapper, and a null player
        // leaves the connector detached.
        mediaSessionConnector.setPlayer(player)
    }

    override fun onIdle(view: EMVideoView) {
        // Going idle detaches the player, releases the session and hides the notification.
        releaseMediaSession()
    }
}
