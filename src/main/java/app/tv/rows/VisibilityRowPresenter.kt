/*
 * Builds list rows with the same alignment as the other presenters here and no zoom, dimming or
 * shadow. It reports each bound row to an optional listener. Every bind forwards the row's header
 * id, URL, recommended flag and RowVO, so the listener hears again whenever a row is rebound.
 */
package app.tv.rows

import android.view.ViewGroup
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import com.dorroria.atresplayer.tv.R

class VisibilityRowPresenter(private val onRowVisibleListener: OnRowVisibleListener?): ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE) {

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val viewHolder = super.createRowViewHolder(parent)
        val listRowView = viewHolder.view as ListRowView

        with(listRowView.gridView) {
            this@VisibilityRowPresenter.setSelectEffectEnabled(false)
            // Align items to both edges of the window
            windowAlignment = HorizontalGridView.WINDOW_ALIGN_BOTH_EDGE
            windowAlignmentOffsetPercent = 0f
            itemAlignmentOffsetPercent = 0f
            windowAlignmentOffset = parent.resources.getDimensionPixelSize(
                R.dimen.lb_browse_padding_start)
            this@VisibilityRowPresenter.setShadowEnabled(false)
            setFadingLeftEdge(true)
        }

        setKeepChildForeground(true)
        setSyncActivatePolicy(RowPresenter.SYNC_ACTIVATED_CUSTOM)

        return viewHolder
    }

    /**
     * Returning false turns off Leanback's default row shadow as well.
     */
    override fun isUsingDefaultShadow(): Boolean {
        return false
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder?, dynamicListRow: Any?) {
        super.onBindRowViewHolder(holder, dynamicListRow)
        // The bound item must be a RowData; other types make this cast throw.
        val rowItem = dynamicListRow as RowData
        onRowVisibleListener?.onRowVisible(
            rowItem.getHeaderItem()?.getId()?.toInt() ?: 0,
            rowItem.rowUrl,
            rowItem.isRecommended,
            rowItem.rowVO
        )
    }
}
