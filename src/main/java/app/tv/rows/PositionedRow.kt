/*
 * A RowData whose position is always given and which carries no RowVO.
 */
package app.tv.rows

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ObjectAdapter

class PositionedRow(headerItem: HeaderItem?,
                    adapter: ObjectAdapter?,
                    rowUrl: String,
                    rowPosition: Int
) : RowData(headerItem, adapter, rowUrl, rowPosition, null)
