// Small working replacement for the program-guide library that the tree holds only in part: the
// cell of one schedule in a channel's row, as wide as the schedule lasts, showing its picture,
// title and times, and focusable when the schedule can be opened.
package com.velrilix.androidtvprogramguide.item

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.dorroria.atresplayer.tv.R
import com.velrilix.androidtvprogramguide.util.LimitedWidthImageView
import cyneren.CyneRenSchedule
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

class CyneRenItemView(context: Context) : FrameLayout(context) {

    private val imageView = LimitedWidthImageView(context, null).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        alpha = 0.4f
    }
    private val titleView = TextView(context).apply {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        setTextColor(ContextCompat.getColor(context, R.color.pure_white))
    }
    private val timeView = TextView(context).apply {
        maxLines = 1
        setTextColor(ContextCompat.getColor(context, R.color.pure_white))
        alpha = 0.6f
    }

    var schedule: CyneRenSchedule<*>? = null
        private set

    init {
        addView(imageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END))
        val padding = resources.getDimensionPixelSize(R.dimen.programguide_item_padding)
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, 0, padding, 0)
            addView(titleView)
            addView(timeView)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun bind(schedule: CyneRenSchedule<*>, zoneId: ZoneId) {
        this.schedule = schedule
        titleView.text = schedule.displayTitle.orEmpty()
        timeView.text = if (schedule.programMissing) "" else
            "${format(schedule.startsAtMillis, zoneId)} - ${format(schedule.endsAtMillis, zoneId)}"
        isFocusable = schedule.isClickable
        isClickable = schedule.isClickable
        val url = schedule.scheduleItemBackground
        if (url.isNullOrEmpty()) {
            Glide.with(this).clear(imageView)
            imageView.setImageDrawable(null)
        } else {
            Glide.with(this).load(url).into(imageView)
        }
        updateBackground()
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: android.graphics.Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        updateBackground()
    }

    private fun updateBackground() {
        val current = schedule
        val color = when {
            isFocused -> R.color.programguide_item_focused
            current == null || current.programMissing -> R.color.programguide_gap_background
            current.isOnAir -> R.color.programguide_on_air_background
            else -> R.color.programguide_item_background
        }
        setBackgroundColor(ContextCompat.getColor(context, color))
    }

    private fun format(millis: Long, zoneId: ZoneId): String =
        Instant.ofEpochMilli(millis).atZone(zoneId).format(TIME_FORMAT)

    companion object {
        private val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("H:mm")
    }
}
