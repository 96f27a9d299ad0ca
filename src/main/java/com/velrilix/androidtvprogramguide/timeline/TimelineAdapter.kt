/*
 * Renders an endless horizontal row of time labels, one for each 30-minute slot after a chosen
 * start time, each as wide as its slot in pixels. setTimeline stores the start time and a pixel
 * adjustment, then rebinds every label. onBindViewHolder works out each label's time and width
 * from its position. It shifts only the first label, so that label is centred on the shared
 * timeline offset.
 */
package com.velrilix.androidtvprogramguide.timeline

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.atresplayer.tv.R.dimen as DimenRes
import com.dorroria.atresplayer.tv.R.layout as LayoutRes2
import cyneren.TimeUtils
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

class TimelineAdapter(res: Resources, private val displayTimezone: ZoneId) : RecyclerView.Adapter<TimelineAdapter.TimelineViewHolder>() {

    class TimelineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        private val slotDurationMs = TimeUnit.MINUTES.toMillis(30)
        private val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("H:mm")
        // Shared by all instances, read from resources only once
        private var timelineOffsetPx = 0
    }

    private var startTimeMs = 0L
    private var adjustmentPx = 0

    init {
        // The dimension is read only while the shared value is still zero, and its absolute value
        // is kept, so a negative dimension acts like a positive one.
        if (timelineOffsetPx == 0) {
            timelineOffsetPx = abs(res.getDimensionPixelOffset(DimenRes.timeline_offset))
        }
    }

    override fun onBindViewHolder(holder: TimelineViewHolder, position: Int) {
        // The Int position times the Long duration is computed as a Long, so large positions don't
        // overflow; position 3 gives the start plus 90 minutes.
        val startMs = startTimeMs + position * slotDurationMs
        val text = Instant.ofEpochMilli(startMs).atZone(displayTimezone).format(timeFormatter)
        val textView = holder.itemView as TextView

        textView.text = text
        val layoutParams = textView.layoutParams as RecyclerView.LayoutParams
        val width = TimeUtils.convertMillisToPixel(startMs, startMs + slotDurationMs)
        layoutParams.width = width
        // Only the first label is shifted: by the timeline offset, half its width and the current adjustment
        if (position == 0)
            // For example, an offset of 100, a width of 200 and an adjustment of 10 give a margin
            // of 100 - 100 - 10 = -10.
            layoutParams.marginStart = timelineOffsetPx - width / 2 - adjustmentPx
        else
            layoutParams.marginStart = 0
        textView.layoutParams = layoutParams
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineViewHolder {
        // viewType is the layout resource id that getItemViewType returns; the inflated root must
        // be a TextView for the cast in onBindViewHolder to work.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return TimelineViewHolder(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setTimeline(startTimeMs: Long, timelineAdjustmentPx: Int) {
        this.startTimeMs = startTimeMs
        adjustmentPx = timelineAdjustmentPx
        notifyDataSetChanged()
    }

    /**
     * The row has no practical end, and every position maps to a later slot.
     */
    override fun getItemCount() = Int.MAX_VALUE

    override fun getItemViewType(position: Int): Int {
        return LayoutRes2.timeline_item
    }

}
