/*
 * Declares how Leanback ListRow objects are created for a RowVO, and how a single ItemRowVO is
 * bound into a row's ArrayObjectAdapter.
 */
package app.mapper

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import app.model.ItemRowVO
import app.model.RowVO

interface RowItemFactory {
    /**
     * Returns the ListRow for the row at position, built from rowVO with itemRowAdapter supplied
     * by the caller.
     */
    fun createRowItem(
        position: Int,
        rowVO: RowVO,
        withLoadingItem: Boolean,
        itemRowAdapter: ArrayObjectAdapter,
        selectedSeasonTitle: String?,
        isMainChannel: Boolean,
        hasToExpand: Boolean,
        forceAlwaysExpanded: Boolean,
    ): ListRow

    /**
     * Binds one item at columnIndex of the row at rowPosition into gridRowAdapter, taking the same
     * flags as createRowItem plus the owning rowVO.
     */
    fun bindRowItem(
        rowPosition: Int,
        columnIndex: Int,
        itemRow: ItemRowVO,
        gridRowAdapter: ArrayObjectAdapter,
        selectedSeasonTitle: String?,
        isMainChannel: Boolean,
        hasToExpand: Boolean,
        forceAlwaysExpanded: Boolean,
        rowVO: RowVO,
    )
}
