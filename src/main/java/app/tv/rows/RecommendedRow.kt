/*
 * Defines a final RowData subtype that also forwards a recommended flag; its constructor takes a
 * nullable position last, reordering arguments for RowData.
 */
package app.tv.rows

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ObjectAdapter
import app.model.RowVO

class RecommendedRow : RowData {

    constructor(
        header: HeaderItem?,
        adapter: ObjectAdapter?,
        rowUrl: String,
        rowVO: RowVO?,
        recommended : Boolean,
        rowPosition: Int?
    ) : super(header, adapter, rowUrl, rowPosition, rowVO, recommended)
}
