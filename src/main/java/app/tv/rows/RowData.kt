/*
 * Extends ListRow with the row's URL, an optional position and RowVO, and an isRecommended flag
 * that defaults to false. All of these are fixed at construction.
 */
package app.tv.rows

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import app.model.RowVO

open class RowData(
        header : HeaderItem?,
        adapter : ObjectAdapter?,
        val rowUrl : String,
        val rowPosition : Int?,
        val rowVO : RowVO?,
        val isRecommended: Boolean = false,
        private var loading: Boolean = false)
    : ListRow(header, adapter)
