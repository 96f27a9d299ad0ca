package app.tv.rows

import androidx.leanback.widget.h0_2
import androidx.leanback.widget.s0_2
import app.model.RowVO

/**
 * The header may be null, but the row data may not.
 */
open class FullDynamicRow(
    header: h0_2?,
    adapter: s0_2?,
    rowUrl: String,
    rowPosition: Int,
    row: RowVO,
): RowData(header, adapter, rowUrl, rowPosition, row) {
}
