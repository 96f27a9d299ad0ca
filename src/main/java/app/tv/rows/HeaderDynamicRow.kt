package app.tv.rows

import androidx.leanback.widget.h0_2
import androidx.leanback.widget.s0_2
import app.model.RowVO

/**
 * Unlike the plain and simple rows, both the header and the row data may be null.
 */
open class HeaderDynamicRow(
    header: h0_2?,
    adapter: s0_2?,
    rowUrl: String,
    rowPosition: Int,
    row: RowVO?,
) : RowData(header, adapter, rowUrl, rowPosition, row) {

}
