/*
 * Collects recommendation fields through chainable setters, each of which stores one value and
 * returns the same builder, and turns them into a notification in build. build copies the stored
 * title, description, priority, icon, image, intent and extras into a NotificationCompat builder.
 * It marks the notification ongoing and local-only, gives it the recommendation category and the
 * app's red color, and wraps it in a BigPictureStyle.
 */
package com.dorroria.atresplayer.tv.recommendations

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.dorroria.atresplayer.tv.R
import java.io.IOException

class RecommendationBuilder(private val context: Context) {

    private var title: String? = null
    private var description: String? = null
    private var image: Bitmap? = null
    private var uri: String? = null
    /**
     * Stays zero until setIconResourceId is called; build passes it to setSmallIcon unchanged.
     */
    private var iconResourceId: Int = 0
    private var priority: Int = 0
    private var pendingIntent: PendingIntent? = null
    private var extras: Bundle? = null
    private var channelId: String = ""

    @Throws(IOException::class)
    fun build(): Notification {
        val builder = NotificationCompat.Builder(context, channelId)
            .setContentTitle(title)
            .setContentText(description)
            .setPriority(priority)
            .setLocalOnly(true)
            .setOngoing(true)
            .setColor(context.resources.getColor(R.color.red_atresplayer))
            .setCategory("recommendation")
        // The large icon is set only when an image was given; setImage accepts null to leave it
        // out.
        image?.let {
            builder.setLargeIcon(it)
        }
        builder.setSmallIcon(iconResourceId)
            .setContentIntent(pendingIntent)
            .setExtras(extras)
        return NotificationCompat.BigPictureStyle(builder).build()!!
    }

    fun setUri(uri: String): RecommendationBuilder {
        this.uri = uri
        return this
    }

    fun setDescription(description: String): RecommendationBuilder {
        this.description = description
        return this
    }

    fun setImage(image: Bitmap?): RecommendationBuilder {
        this.image = image
        return this
    }

    fun setPendingIntent(pendingIntent: PendingIntent): RecommendationBuilder {
        this.pendingIntent = pendingIntent
        return this
    }

    fun setPriority(priority: Int): RecommendationBuilder {
        this.priority = priority
        return this
    }

    fun setIconResourceId(iconResourceId: Int): RecommendationBuilder {
        this.iconResourceId = iconResourceId
        return this
    }

    fun setTitle(title: String): RecommendationBuilder {
        this.title = title
        return this
    }
}
