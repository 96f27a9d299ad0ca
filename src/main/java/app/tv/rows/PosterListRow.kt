package app.tv.rows

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ObjectAdapter
import app.model.RowVO

/**
 * Adds nothing to RowData. Only the type differs.
 */
open class PosterListRow(
    header: HeaderItem?,
    adapter: ObjectAdapter?,
    rowUrl: String,
    rowPosition: Int,
    rowVO: RowVO
) : RowData(
    header = header,
    adapter = adapter,
    rowUrl = rowUrl,
    rowPosition = rowPosition,
    rowVO = rowVO
)
