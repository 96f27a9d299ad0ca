/*
 * Row data with no header, built from an adapter, URL, position and model.
 */
package app.tv.rows

import androidx.leanback.widget.ObjectAdapter
import app.model.RowVO

open class UrlRow(adapter: ObjectAdapter?, rowUrl: String, rowPosition: Int, row: RowVO) : RowData(null, adapter, rowUrl, rowPosition, row)
