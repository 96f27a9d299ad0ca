/*
 * Builds list rows with no focus zoom, no select dimming and no shadow, aligned to both window
 * edges with fixed padding. It keeps the grid of the most recently created row so a later default
 * focus position can be pushed onto it, and a position stored before creation is applied when the
 * row view holder is built.
 */
package app.tv.rows

import android.view.ViewGroup
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import app.util.dpToPx
import com.dorroria.atresplayer.tv.R

class GridRowPresenter: ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE) {
    /**
     * Holds only the grid of the latest created row, so setDefaultFocusPosition never reaches
     * grids of earlier rows.
     */
    private var gridView: HorizontalGridView? = null

    private var defaultFocusPosition = 0

    companion object

    fun setDefaultFocusPosition(defaultFocusPosition: Int) {
        this.defaultFocusPosition = defaultFocusPosition
        // Only the stored value changes while no row has been created yet, because gridView is
        // still null then.
        gridView?.setSelectedPosition(defaultFocusPosition)
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val viewHolder = super.createRowViewHolder(parent)
        val listRowView = viewHolder.view as ListRowView
        gridView = listRowView.gridView

        with(listRowView.gridView) {
            this@GridRowPresenter.setSelectEffectEnabled(false)
            // Align items to both edges of the window
            windowAlignment = HorizontalGridView.WINDOW_ALIGN_BOTH_EDGE
            windowAlignmentOffsetPercent = 0f
            itemAlignmentOffsetPercent = 0f
            windowAlignmentOffset = parent.resources.getDimensionPixelSize(R.dimen.lb_browse_padding_start)
            this@GridRowPresenter.setShadowEnabled(false)
            setFadingLeftEdge(true)
        }

        setKeepChildForeground(true)
        setSyncActivatePolicy(RowPresenter.SYNC_ACTIVATED_CUSTOM)

        listRowView.gridView.setPadding(
            56.dpToPx(), 8.dpToPx(), 56.dpToPx(), 8.dpToPx())
        // Zero counts as no request, so only a nonzero stored position is applied to the new grid.
        if (defaultFocusPosition != 0) {
            gridView?.setSelectedPosition(defaultFocusPosition)
        }
        return viewHolder
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder?, item: Any?) {
        super.onBindRowViewHolder(holder, item)
    }
}
