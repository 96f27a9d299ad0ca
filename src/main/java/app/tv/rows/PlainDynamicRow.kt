/*
 * Defines an open headerless RowData subtype; the header passed to RowData is always null.
 */
package app.tv.rows

import androidx.leanback.widget.ObjectAdapter
import app.model.RowVO

open class PlainDynamicRow(
    adapter: ObjectAdapter?,
    rowUrl: String,
    rowPosition: Int,
    row: RowVO
) : RowData(null, adapter, rowUrl, rowPosition, row)
