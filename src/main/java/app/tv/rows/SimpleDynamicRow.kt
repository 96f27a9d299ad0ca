package app.tv.rows

import androidx.leanback.widget.s0_2
import app.model.RowVO

/**
 * Same shape as PlainDynamicRow: no header, and the row data must be non-null.
 */
open class SimpleDynamicRow(
    adapter: s0_2?,
    rowUrl: String,
    rowPosition: Int,
    row: RowVO
) : RowData(null, adapter, rowUrl, rowPosition, row)
