/*
 * Defines an open RowData subtype that passes its header, adapter, URL, position and non-null
 * RowVO straight to RowData.
 */
package app.tv.rows

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ObjectAdapter
import app.model.RowVO

open class FullDynamicRow(
    header: HeaderItem?,
    adapter: ObjectAdapter?,
    rowUrl: String,
    rowPosition: Int,
    row: RowVO,
): RowData(header, adapter, rowUrl, rowPosition, row) {
}
