/*
 * Lays out EPG rows according to the type of each row's first item, on a headerless
 * ListRowPresenter with no focus zoom, select effect or shadow. The first bind stores the row
 * view's left padding and its grid's alignment and spacing in presenter fields that every row
 * shares. Each later bind restores those values before applying the per-type changes, so a
 * recycled view never keeps the layout of a row of another kind. The bound item must be a ListRow.
 */
package app.tv.rows

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.RowPresenter
import app.model.EPGGrouperVO
import app.util.dpToPx
import com.dorroria.atresplayer.tv.R
import java.util.Date

class EpgRowPresenter : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE) {

    /**
     * Becomes true once the defaults below have been read. They come from the first row view
     * bound, before any per-type change has touched it, and then serve every row this presenter
     * binds.
     */
    private var defaultsCaptured = false
    private var defaultPaddingLeft = 0
    private var defaultWindowAlignment = 0
    private var defaultWindowOffsetPercent = 0f
    private var defaultWindowOffset = 0
    private var defaultItemOffsetPercent = 0f
    private var defaultItemOffset = 0
    private var defaultHorizontalSpacing = 0

    init {
        // With no header presenter, rows show no title header.
        setHeaderPresenter(null)
    }

    override fun isUsingDefaultShadow(): Boolean {
        return false
    }

    @SuppressLint("RestrictedApi")
    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        // The select effect and shadow switches belong to the presenter, so they are applied again
        // each time a holder is created.
        return super.createRowViewHolder(parent).apply {
            this@EpgRowPresenter.setSelectEffectEnabled(false)
            this@EpgRowPresenter.setShadowEnabled(false)
        }
    }

    override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder?, item: Any?) {
        super.onBindRowViewHolder(vh, item)

        // The cast throws if the bound item is not a ListRow.
        val items = (item as ListRow)
                .adapter

        // With no adapter or no items, the bind stops here, before the reset below, so the view
        // keeps whatever layout it last had.
        if (items == null || items.size() == 0) {
            return
        }

        val rowItem = items
                .get(0)

        // Restore the layout a recycled row may carry over from an earlier bind.
        val rowView = vh?.view as? ListRowView
        if (rowView != null) {
            val grid = rowView.gridView
            if (!defaultsCaptured) {
                defaultPaddingLeft = rowView.paddingLeft
                defaultWindowAlignment = grid.windowAlignment
                defaultWindowOffsetPercent = grid.windowAlignmentOffsetPercent
                defaultWindowOffset = grid.windowAlignmentOffset
                defaultItemOffsetPercent = grid.itemAlignmentOffsetPercent
                defaultItemOffset = grid.itemAlignmentOffset
                defaultHorizontalSpacing = grid.horizontalSpacing
                defaultsCaptured = true
            }
            rowView.setPadding(defaultPaddingLeft,
                    rowView.paddingTop,
                    rowView.paddingRight,
                    rowView.paddingBottom)
            // A Date row replaces these params with a fixed height. Setting them back through the
            // property requests a new layout with a wrap_content height.
            rowView.layoutParams?.let {
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                rowView.layoutParams = it
            }
            grid.setWindowAlignment(defaultWindowAlignment)
            grid.windowAlignmentOffsetPercent = defaultWindowOffsetPercent
            grid.windowAlignmentOffset = defaultWindowOffset
            grid.itemAlignmentOffsetPercent = defaultItemOffsetPercent
            grid.itemAlignmentOffset = defaultItemOffset
            grid.setHorizontalSpacing(defaultHorizontalSpacing)
        }

        // Only the first item decides the layout. Rows led by any other type keep just the
        // restored defaults.
        when (rowItem) {
            // Si aparece un Unit, quitamos el offset para que se vea todo el row
            is Unit -> (vh?.view as? ListRowView)
                    ?.gridView
                    ?.setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_NO_EDGE)
            // Damos el height de los headers de dia
            is Date -> {
                vh?.view?.apply {
                    // The new params keep a wrap_content width and take their height from
                    // epg_day_item_height, replacing whatever params the view had before.
                    this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            context.resources.getDimensionPixelSize(R.dimen.epg_day_item_height))
                }
            }
            // ajustamos el padding izquierdo y la alineación del row de programas
            is EPGGrouperVO -> {
                vh?.view?.apply {
                    // Program rows get 20dp of left padding, items aligned to the grid edges with
                    // no offsets, and 6dp between items.
                    this.setPadding(20.dpToPx(),
                            paddingTop,
                            paddingRight,
                            paddingBottom)

                    ((this as ListRowView).gridView)
                            .apply {
                                setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_BOTH_EDGE)
                                windowAlignmentOffsetPercent = 0f
                                windowAlignmentOffset = 0
                                itemAlignmentOffsetPercent = 0f
                                itemAlignmentOffset = 0
                                setHorizontalSpacing(6.dpToPx())
                            }
                }
            }
        }
    }
}
