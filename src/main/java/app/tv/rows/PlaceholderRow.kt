/*
 * Row data with a URL and nullable position but no row model.
 */
package app.tv.rows

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ObjectAdapter

class PlaceholderRow(header: HeaderItem?, adapter: ObjectAdapter?, rowUrl: String, rowPosition: Int?) :
	RowData(header, adapter, rowUrl, rowPosition, null)
