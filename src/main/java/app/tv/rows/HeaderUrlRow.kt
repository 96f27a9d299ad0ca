/*
 * Row data that carries a header, adapter, row URL, position and row model together.
 */
package app.tv.rows

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ObjectAdapter
import app.model.RowVO

open class HeaderUrlRow(header: HeaderItem?, adapter: ObjectAdapter?, rowUrl: String, rowPosition: Int, rowVO: RowVO) : RowData(header, adapter, rowUrl, rowPosition, rowVO)
