package app.tv.rows

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ObjectAdapter

/**
 * A recommended row with no rowVO. FocusShadowRowPresenter and ShadowRowPresenter2 give it a
 * face-sized shadow.
 */
class RecommendedRow2(headerItem: HeaderItem?,
                 adapter: ObjectAdapter?,
                 rowUrl : String,
                 rowPosition : Int?
) : RowData(headerItem, adapter, rowUrl, rowPosition, null)
