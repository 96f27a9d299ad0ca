package app.mapper

import androidx.leanback.widget.d_2
import androidx.leanback.widget.p0_2
import app.model.ItemRowVO
import app.model.RowVO

interface RowItemFactory {
    /**
     * Creates the row at the given position, optionally with a loading item.
     */
    fun createRowItem(
        position: Int,
        rowVO: RowVO,
        withLoadingItem: Boolean,
        itemRowAdapter: d_2,
        selectedSeasonTitle: String?,
        isMainChannel: Boolean,
        hasToExpand: Boolean,
        forceAlwaysExpanded: Boolean,
    ): p0_2

    /**
     * Binds one item at rowPosition and columnIndex, using the same flags as createRowItem.
     */
    fun bindRowItem(
        rowPosition: Int,
        columnIndex: Int,
        itemRow: ItemRowVO,
        gridRowAdapter: d_2,
        selectedSeasonTitle: String?,
        isMainChannel: Boolean,
        hasToExpand: Boolean,
        forceAlwaysExpanded: Boolean,
        rowVO: RowVO,
    )
}
