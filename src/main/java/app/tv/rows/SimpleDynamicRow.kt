/*
 * Defines an open RowData subtype without a header; its constructor always passes null as the
 * header.
 */
package app.tv.rows

import androidx.leanback.widget.ObjectAdapter
import app.model.RowVO

open class SimpleDynamicRow(
    adapter: ObjectAdapter?,
    rowUrl: String,
    rowPosition: Int,
    row: RowVO
) : RowData(null, adapter, rowUrl, rowPosition, row)
