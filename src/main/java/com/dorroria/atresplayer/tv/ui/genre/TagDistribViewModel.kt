/*
 * Lets the grid fragment observe a page, position-tagged rows and errors as LiveData, and ask for
 * a page URL or a row to load.
 */
package com.dorroria.atresplayer.tv.ui.genre

import androidx.lifecycle.LiveData
import app.model.ErrorData
import app.model.PageTagGenreKeyword
import app.model.RowVO

interface TagDistribViewModel {

    val columnCount: Int

    val error: LiveData<ErrorData>
    val rows: LiveData<Pair<Int, RowVO>>

    val pageData: LiveData<PageTagGenreKeyword>

    fun setPageUrl(pageUrl: String)
    fun loadRow(position: Int, rowUrl: String, recommended: Boolean)
}
