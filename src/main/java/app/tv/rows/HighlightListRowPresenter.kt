/*
 * Drives a single leanback row that cycles its selection on a timer. Creating the row view holder
 * builds a runnable that smooth-scrolls the grid to the next position every 5 seconds, updates a
 * dot indicator, and wraps back to 0 once the position reaches the stored row size. A scroll
 * listener tells timer-driven scrolls apart from other scrolls: it drops pending advances during
 * other scrolls and reschedules when they settle. Outside callers pause, resume, stop or
 * reposition the cycle, and must supply the row size that both the wrap check and the indicator
 * read.
 */
package app.tv.rows

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.widget.DetailLinearLayout
import com.dorroria.atresplayer.tv.ui.widget.HighlightIndicator
import logging.Logger2
import app.util.dpToPx

class HighlightListRowPresenter : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE) {
    /**
     * Built in createRowViewHolder, so scheduleAdvance does nothing before then; each newly
     * created holder replaces it.
     */
    private var advanceRunnable: Runnable? = null
    private var isPaused = false
    /**
     * True while a scroll started by the runnable is running, so the scroll listener neither
     * cancels nor reschedules for that scroll.
     */
    private var isHighlightActive = false
    private var indicatorView: DetailLinearLayout? = null
    private var highlightIndicator: HighlightIndicator? = null
    private var rowSize = 0
    /**
     * Next position the runnable will select; it is allowed to reach rowSize, which triggers the
     * wrap back to 0.
     */
    private var highlightPosition = 0

    private val startHandler = Handler(Looper.getMainLooper())
    private val highlightHandler = Handler(Looper.getMainLooper())
    private var autoAdvance = true

    init {
        setHeaderPresenter(null)
    }

    /**
     * Removing before posting keeps at most one pending copy of the runnable on the handler.
     */
    private fun scheduleAdvance() {
        advanceRunnable?.let {
            highlightHandler.removeCallbacks(it)
            highlightHandler.postDelayed(it, 5000)
        }
    }

    override fun onUnbindRowViewHolder(vh: RowPresenter.ViewHolder?) {
        val listRowView = vh?.view as? ViewGroup

        listRowView?.removeView(indicatorView)

        super.onUnbindRowViewHolder(vh)
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val rowViewHolder = super.createRowViewHolder(parent)

        val listRowView = rowViewHolder.view as ListRowView
        val horizontalGridView: HorizontalGridView = listRowView.gridView

        setSelectEffectEnabled(false)
        horizontalGridView.setWindowAlignment(BaseGridView.WINDOW_ALIGN_BOTH_EDGE)
        horizontalGridView.setWindowAlignmentOffsetPercent(0f)
        horizontalGridView.itemAlignmentOffsetPercent = 0f
        // With both offset percents at 0, the selected item lines up at the leanback browse start
        // padding from the left edge.
        horizontalGridView.setWindowAlignmentOffset(parent.resources.getDimensionPixelSize(R.dimen.lb_browse_padding_start))
        setShadowEnabled(false)

        horizontalGridView.setFadingLeftEdge(true)
        setKeepChildForeground(true)

        // Trace with rowSize 3 starting from 0: it selects 0, 1 and 2, then at 3 jumps to 0
        // without animation, sets the indicator to 0 and leaves the next target at 1. While paused
        // the runnable neither moves nor reposts itself, so resumeHighlight has to restart it.
        advanceRunnable = Runnable {
            if (!isPaused) {
                Logger2.instance.debug("_HIGHLIGHT_ lastPosition -> $highlightPosition, rowSize -> $rowSize")
                if (highlightPosition == rowSize) {
                    Logger2.instance.debug("_HIGHLIGHT_ -> RESET")
                    highlightPosition = 0
                    isHighlightActive = false
                    horizontalGridView.setSelectedPosition(0)
                } else {
                    isHighlightActive = true
                    horizontalGridView.setSelectedPositionSmooth(highlightPosition)
                }
                highlightIndicator?.setSelectedPosition(highlightPosition)
                highlightPosition++
                if (autoAdvance) scheduleAdvance()
            }
        }

        // The first advance fires about 8 seconds after creation: this 3-second start delay plus
        // the 5-second delay in scheduleAdvance.
        startHandler.postDelayed({
            scheduleAdvance()
        }, 3000)

        horizontalGridView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When a timer scroll settles, the runnable has already reposted itself, so only
                // the flag is cleared; when any other scroll settles, the 5-second countdown
                // restarts.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isHighlightActive) {
                        isHighlightActive = false  // consumir una vez
                    } else if (autoAdvance) {
                        scheduleAdvance()
                    }
                } else if (!isHighlightActive) {
                    // A scroll not started by an advance clears every pending advance.
                    highlightHandler.removeCallbacksAndMessages(null)
                }
            }
        })

        indicatorView = DetailLinearLayout(parent.context)

        return rowViewHolder
    }

    /**
     * Clearing autoAdvance stops both the runnable and the scroll listener from rescheduling; a
     * later resumeHighlight still posts one advance, which then does not repost.
     */
    fun stopAutoAdvance() {
        autoAdvance = false
        advanceRunnable?.let {
            highlightHandler.removeCallbacks(it)
        }
        startHandler.removeCallbacksAndMessages(null)
        highlightHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The indicator shows the given position while the next tick targets the item after it: 2
     * shows dot 2, and the next advance scrolls to 3.
     */
    fun setHighlightPosition(position: Int) {
        highlightPosition = position + 1
        highlightIndicator?.setSelectedPosition(position)
    }

    override fun initializeRowViewHolder(holder: RowPresenter.ViewHolder) {
        super.initializeRowViewHolder(holder)

        val rowView = holder.view
        // Only the top padding changes, to 50 dp converted to pixels.
        rowView.setPadding(
            rowView.paddingLeft,
            50.dpToPx(),
            rowView.paddingRight,
            rowView.paddingBottom
        )
    }

    fun pauseHighlight() {
        isPaused = true
    }

    /**
     * Unlike storeRowSize, this also resizes the indicator once onBindRowViewHolder has found it.
     */
    fun setRowSize(size: Int) {
        rowSize = size
        highlightIndicator?.setIndicatorSize(rowSize)
    }

    fun resumeHighlight() {
        isPaused = false
        scheduleAdvance()
    }

    fun storeRowSize(size: Int) {
        rowSize = size
    }

    override fun onBindRowViewHolder(
        holder: RowPresenter.ViewHolder?,
        item: Any?
    ) {
        super.onBindRowViewHolder(holder, item)

        // The cast throws for any item that is not a RowData.
        val listRow = item as RowData

        Logger2.instance.info("onBindRow ${listRow.headerItem.name}")

        indicatorView?.let { detailLayout ->
            (detailLayout.parent as? ViewGroup)?.removeView(indicatorView)

            val listRowView = holder?.view as? ViewGroup
            listRowView?.addView(detailLayout)

            highlightIndicator = detailLayout.findViewById<HighlightIndicator>(R.id.dots)
        }

        // Uses the last size passed to setRowSize or storeRowSize, which stays 0 until one of them
        // is called.
        highlightIndicator?.setIndicatorSize(rowSize)
    }

    companion object
}
