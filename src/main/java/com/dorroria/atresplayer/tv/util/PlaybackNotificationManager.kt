/*
 * Shows the media-style playback notification through ExoPlayer's PlayerNotificationManager. The
 * constructor builds that manager with a fixed notification id and channel and gives it an adapter
 * that reads the tap intent, text and artwork from a MediaControllerCompat on the session token.
 * showNotification attaches a player, and hideNotification detaches it and cancels pending artwork
 * loads. Artwork loads run on coroutines under a SupervisorJob, so one failed load does not cancel
 * the scope.
 */
package com.dorroria.atresplayer.tv.util

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import com.dorroria.atresplayer.tv.R
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2

class PlaybackNotificationManager(
    private val context: Context,
    sessionToken: MediaSessionCompat.Token,
    notificationListener: PlayerNotificationManager.NotificationListener
) {
    private val notificationManager: PlayerNotificationManager
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    init {
        val mediaController = MediaControllerCompat(context, sessionToken)
        notificationManager = PlayerNotificationManager.Builder(
            context,
            45881,
            "com.dorroria.atresplayer.tv.NOW_PLAYING"
        ).apply {
            setChannelNameResourceId(R.string.notification_channel)
            setChannelDescriptionResourceId(R.string.notification_channel_description)
            setMediaDescriptionAdapter(NotificationAdapter(mediaController))
            setNotificationListener(notificationListener)
        }.build().apply {
            setMediaSessionToken(sessionToken)
            setSmallIcon(R.drawable.ic_atresplayer_logo)
        }
    }

    private inner class NotificationAdapter(private val controller: MediaControllerCompat) : PlayerNotificationManager.MediaDescriptionAdapter {
        /**
         * Volatile because the coroutine on a Default thread compares it with the URI captured at
         * launch.
         */
        @Volatile
        private var lastIconUri: Uri? = null
        private var currentBitmap: Bitmap? = null

        override fun createCurrentContentIntent(player: Player): PendingIntent? {
            return controller.sessionActivity
        }

        override fun getCurrentContentText(player: Player): String? {
            // The body text shows the description title, while the title slot below shows the
            // subtitle, or an empty string without metadata.
            return controller.metadata?.description?.getTitle()?.toString()
        }

        override fun getCurrentContentTitle(player: Player): CharSequence {
            return controller.metadata?.description?.getSubtitle() ?: ""
        }

        override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
            val iconUri = controller.metadata?.description?.iconUri
            // A new load starts when the artwork URI changed or nothing is cached. Returning null
            // shows the notification without an icon until callback.onBitmap delivers one, and a
            // null URI never calls back.
            if (iconUri != lastIconUri || currentBitmap == null) {
                lastIconUri = iconUri
                currentBitmap = null

                scope.launch(CoroutineExceptionHandler { _, exception -> Logger2.tag(TAG).e(exception) }) {
                    val bitmap = iconUri?.let {
                        fetchBitmap(it)
                    }
                    // Drops a result whose URI was replaced during loading, so older artwork
                    // cannot overwrite newer.
                    if (iconUri != lastIconUri) return@launch
                    currentBitmap = bitmap
                    currentBitmap?.let { callback.onBitmap(it) }
                }
                return null
            }
            return currentBitmap
        }

        /**
         * Blocks an IO thread on Glide's future for a 144 by 144 bitmap; runCatching turns any
         * load failure into null.
         */
        private suspend fun fetchBitmap(uri: Uri) = withContext(Dispatchers.IO) {
            return@withContext runCatching {
                Glide.with(context)
                    .applyDefaultRequestOptions(RequestOptionsHolder.options)
                    .asBitmap()
                    .load(uri)
                    .submit(144, 144)
                    .get()
            }.getOrNull()
        }
    }

    fun hideNotification() {
        notificationManager.setPlayer(null)
        // cancelChildren stops in-flight loads but leaves the scope usable for a later
        // showNotification.
        job.cancelChildren()
    }

    fun showNotification(player: Player) {
        notificationManager.setPlayer(player)
    }

    companion object {
        private val TAG = PlaybackNotificationManager::class.java.simpleName
    }
}
