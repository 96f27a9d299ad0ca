/*
 * Defines an open RowData subtype that, unlike FullDynamicRow, accepts a null RowVO.
 */
package app.tv.rows

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ObjectAdapter
import app.model.RowVO

open class HeaderDynamicRow(
    header: HeaderItem?,
    adapter: ObjectAdapter?,
    rowUrl: String,
    rowPosition: Int,
    row: RowVO?,
) : RowData(header, adapter, rowUrl, rowPosition, row) {

}
