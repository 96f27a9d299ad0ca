/*
 * A ListRow that passes its header and adapter through unchanged and adds nothing of its own.
 */
package app.tv.rows

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

class ListRowData(headerItem: HeaderItem?,
                  adapter: ObjectAdapter?) : ListRow(headerItem, adapter)
