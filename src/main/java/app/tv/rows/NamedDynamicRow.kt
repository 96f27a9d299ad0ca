/*
 * Defines an open RowData subtype taking a header, adapter, URL, position and non-null RowVO, with
 * nothing added.
 */
package app.tv.rows

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ObjectAdapter
import app.model.RowVO

open class NamedDynamicRow(header: HeaderItem?, adapter: ObjectAdapter?, rowUrl: String, rowPosition: Int, rowVO: RowVO) : RowData(header, adapter, rowUrl, rowPosition, rowVO)
