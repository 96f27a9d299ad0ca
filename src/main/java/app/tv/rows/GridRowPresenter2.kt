/*
 * Configures each newly created leanback list row so its horizontal grid aligns items to the start
 * edge, offset by the browse start padding. The row has no zoom on focus, no select effect and no
 * shadow, and its left edge is faded.
 */
package app.tv.rows

import android.view.ViewGroup
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.RowPresenter
import com.dorroria.atresplayer.tv.R

class GridRowPresenter2 : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE) {
    override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder?) {
        super.onUnbindRowViewHolder(holder)
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {

        //Inflate
        val vhListRow = super.createRowViewHolder(parent)
        val rowView = vhListRow.view as ListRowView
        val myGridView = rowView.gridView

        //Eliminar FadeOutEdge
        setSelectEffectEnabled(false)

        //Alignment de los items en row view dentro de FocusHightlight
        myGridView.setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_BOTH_EDGE)
        // A zero percent offset pins the alignment point to the window's left edge, so only the
        // pixel offset set below moves it.
        myGridView.setWindowAlignmentOffsetPercent(0f)
        myGridView.setItemAlignmentOffsetPercent(0f)

        //Establece el offset del gridview origen
        val resources = parent.resources
        myGridView.windowAlignmentOffset =
            resources.getDimensionPixelSize(R.dimen.lb_browse_padding_start)

        //Elimina FadeOut Negro
        setShadowEnabled(false)

        myGridView.setFadingLeftEdge(true)

        // Keeps the child foreground and leaves row activation to custom handling rather than
        // syncing it with selection.
        setKeepChildForeground(true)
        setSyncActivatePolicy(RowPresenter.SYNC_ACTIVATED_CUSTOM)

        return vhListRow
    }
}
