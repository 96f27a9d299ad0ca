/*
 * Fetches the default content row and publishes its episode, video and live items as TV
 * home-screen recommendations, picking the mechanism by platform level. recommend wraps the row
 * fetch in a Completable whose map step calls postNotifications below Android O, or updateChannel
 * from O onward. updateChannel finds this package's channel in the TV provider, clears preview
 * programs and re-inserts up to ten through insertPrograms and insertProgram. postNotifications
 * instead builds up to five notifications, each with a loaded image. Failures inside insertProgram
 * and postNotifications are logged rather than propagated.
 */
package com.dorroria.atresplayer.tv.recommendations

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build

import androidx.core.content.ContextCompat

import androidx.tvprovider.media.tv.Channel
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat

import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.util.GlideUtils
import com.dorroria.atresplayer.tv.util.PlaceholderUtils
import com.velrilix.atresplayercore.usecase.entity.ItemRowBO
import com.velrilix.atresplayercore.usecase.entity.RowBO
import com.velrilix.atresplayercore.usecase.entity.RowItemTypeBO
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase

import logging.Logger2

import io.reactivex.Completable

import javax.inject.Inject

class RecommendationPublisher
@Inject
internal constructor(
    private val context: Context,
    private val notificationManager: NotificationManager,
    private val rowUseCase: RowUseCase
) {

    // Builds a preview program for one item in the given channel and inserts it into the TV
    // provider. It returns the new row id parsed from the returned URI, or null if the insert gave
    // no URI or threw. The order string becomes the internal provider id; insertPrograms passes
    // the item's index in the row, so the fourth item gets "3".
    @SuppressLint("RestrictedApi")
    private fun insertProgram(channelId: Long, order: String, itemRowBO: ItemRowBO): Long? {
        var programId: Long? = null
        try {
            val builder = PreviewProgram.Builder()
                    .setChannelId(channelId)
                    .setType(4)
                    .setTitle(itemRowBO.title)
                    .setDescription(getDisplaySubtitle(itemRowBO))
                    .setPosterArtUri(Uri.parse(itemRowBO.image?.imagesList?.horizontal ?: ""))
                    .setIntentUri(Uri.parse("https://www.tvplayer.example" + itemRowBO.link.url))
                    .setInternalProviderId(order)

            context.contentResolver.insert(TvContractCompat.PreviewPrograms.CONTENT_URI, builder.build().toContentValues())?.let {
                programId = ContentUris.parseId(it)
            }

        } catch (t: Throwable) {
            Logger2.tag(TAG).e(t, "Could not insert preview program.")
        }

        return programId
    }

    // Collects program ids in row order until ten are held. Returning from the lambda only skips
    // the current element, so later items are still visited but ignored once the limit is reached.
    // Indexes count every item, supported or not, so the order strings can have gaps.
    private fun insertPrograms(channelId: Long, rowBO: RowBO): List<Long> {
        val programIds = ArrayList<Long>()

        rowBO.itemRows.forEachIndexed { index, itemRowBO ->
            if (programIds.size >= 10) {
                return@forEachIndexed
            }
            if(isSupportedType(itemRowBO)) {
                insertProgram(channelId, index.toString(), itemRowBO)?.let { programIds.add(it) }
            }
        }

        return programIds
    }

    // Puts the parent chain declared for HomeActivity ahead of a view intent for the item's link,
    // so backing out of the opened content goes through that chain.
    private fun createPendingIntent(itemRowBO: ItemRowBO): PendingIntent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tvplayer.example" + itemRowBO.link.url))
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addParentStack(HomeActivity::class.java)
        stackBuilder.addNextIntent(intent)
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    // Posts at most five notifications, one per supported item, with priority falling from 5 for
    // the first posted to 1 for the fifth. Glide's get() blocks until the image is loaded, so this
    // must not run on the main thread. If loading throws, a card-sized bitmap is used instead. Any
    // other exception ends the loop, and notifications posted before it remain.
    private fun postNotifications(rowBO: RowBO) {

        var totalAdded = 0
        val width = context.resources.getDimensionPixelSize(R.dimen.width_card_highlight)
        val height = context.resources.getDimensionPixelSize(R.dimen.height_card_highlight)

        try {
            for (i in rowBO.itemRows.indices) {
                val itemRowBO = rowBO.itemRows[i]
                if (totalAdded >= 5) break
                if(!isSupportedType(itemRowBO)) continue

                val recommendationBuilder = RecommendationBuilder(context)
                        .setIconResourceId(R.drawable.channel_default)

                val iconBitmap = try {

                    GlideUtils.getRequestManager(context)
                            .asBitmap()
                            .placeholder(PlaceholderUtils.getPlaceholderDrawable())
                            .error(PlaceholderUtils.getPlaceholderDrawable())
                            .load(itemRowBO.image?.imagesList?.horizontal)
                            .submit(width, height)
                            .get()
                } catch (exception: Exception) {
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                            .apply { eraseColor(ContextCompat.getColor(context, PlaceholderUtils.getPlaceholderDrawable())) }
                }

                val builder: Notification = recommendationBuilder
                        .setUri(itemRowBO.image?.imagesList?.horizontal ?: "")
                        .setPriority(5 - totalAdded)
                        .setTitle(itemRowBO.title)
                        .setDescription(itemRowBO.subTitle ?: "")
                        .setImage(iconBitmap)
                        .setPendingIntent(createPendingIntent(itemRowBO))
                        .build()

                // The id is the item's index in the row, so skipped items leave unused ids, and
                // posting the same row again replaces notifications that share an index.
                notificationManager.notify(i, builder)
                totalAdded++
            }
        } catch (e: Exception) {
            Logger2.tag(TAG).e(e, "Could not create recommendation.")
        }

    }

    // Live items get a fixed localized subtitle. Other items use their own subtitle, which may be
    // null.
    private fun getDisplaySubtitle(itemRowBO: ItemRowBO): String? = if (itemRowBO.type == RowItemTypeBO.LIVE) context.getString(R.string.recommendations_liveitem_subtitle) else itemRowBO.subTitle

    private fun isSupportedType(itemRowBO: ItemRowBO): Boolean {
        return when(itemRowBO.type) {
            RowItemTypeBO.EPISODE -> true
            RowItemTypeBO.VIDEO -> true
            RowItemTypeBO.LIVE -> true
            else -> false
        }
    }

    // Walks the channel rows and takes the first one whose package name matches this app. If the
    // query returns null or no channel matches, nothing changes. On a match, preview programs are
    // deleted with no selection filter before up to ten are inserted, so the channel shows only
    // the current row.
    private fun updateChannel(rowBO: RowBO) {

        val cursor = context.contentResolver.query(TvContractCompat.Channels.CONTENT_URI, arrayOf("_id", "package_name"), null, null, null)

        cursor?.let {

            var channelId = -1L
            if (it.moveToFirst()) {
                do {
                    val channel = Channel.fromCursor(it)
                    if (channel.packageName == context.packageName) {
                        channelId = channel.id
                        break
                    }
                } while (it.moveToNext())
            }

            if (channelId != -1L) {
                context.contentResolver.delete(TvContractCompat.PreviewPrograms.CONTENT_URI, null, null);
                insertPrograms(channelId, rowBO)
            }

            cursor.close()
        }
    }

    // Nothing runs until the Completable is subscribed. The mapped Unit is discarded, so
    // completion only signals that publishing ran. An error from getDefaultRow, or an exception
    // thrown by updateChannel's query or delete, reaches the subscriber as an error.
    fun recommend(): Completable {
        Logger2.d("Recommender:recommend")
        return Completable.fromSingle(
                rowUseCase
                        .getDefaultRow()
                        .map { rowBO ->
                            Logger2.d("Recommender " + rowBO.itemRows.size + " highlights: " + rowBO.itemRows)
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                postNotifications(rowBO)
                            } else {
                                updateChannel(rowBO)
                            }
                        }
        )
    }

    companion object {
        private val TAG = RecommendationPublisher::class.java.simpleName
    }
}
