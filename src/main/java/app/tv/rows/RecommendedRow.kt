package app.tv.rows

import androidx.leanback.widget.h0_2
import androidx.leanback.widget.s0_2
import app.model.RowVO

/**
 * This is the only row type here that passes the recommended flag on. Its position may be null.
 */
class RecommendedRow : RowData {

    constructor(
        header: h0_2?,
        adapter: s0_2?,
        rowUrl: String,
        rowVO: RowVO?,
        recommended : Boolean,
        rowPosition: Int?
    ) : super(header, adapter, rowUrl, rowPosition, rowVO, recommended)
}
