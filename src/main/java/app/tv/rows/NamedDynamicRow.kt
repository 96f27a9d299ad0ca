package app.tv.rows

import androidx.leanback.widget.h0_2
import androidx.leanback.widget.s0_2
import app.model.RowVO

/**
 * Same arguments as FullDynamicRow: a nullable header and a non-null rowVO.
 */
open class NamedDynamicRow(header: h0_2?, adapter: s0_2?, rowUrl: String, rowPosition: Int, rowVO: RowVO) : RowData(header, adapter, rowUrl, rowPosition, rowVO)
