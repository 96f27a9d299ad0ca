package app.tv.rows

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ObjectAdapter
import app.model.RowVO

/**
 * A recommended row (a row of faces). FocusShadowRowPresenter and ShadowRowPresenter2 give it a
 * face-sized shadow.
 */
class RecommendedRow2(headerItem: HeaderItem?,
                 adapter: ObjectAdapter?,
                 rowUrl : String,
                 rowPosition : Int?,
                 rowVO: RowVO?
) : RowData(headerItem, adapter, rowUrl, rowPosition, rowVO)
