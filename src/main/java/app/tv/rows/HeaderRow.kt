/*
 * Plain list row pairing an optional header with an optional adapter.
 */
package app.tv.rows

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

class HeaderRow(header: HeaderItem?, adapter: ObjectAdapter?) : ListRow(header, adapter)
