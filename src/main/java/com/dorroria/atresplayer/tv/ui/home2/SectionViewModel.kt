package com.dorroria.atresplayer.tv.ui.home2

import androidx.lifecycle.LiveData
import app.model.ErrorData
import app.model.ImageList
import app.model.RowVO

/**
 * Common View Model Contract for sections displayed with the [SectionFragment] class. Observe the
 * rows LiveData to get the rows to display.
 */
interface SectionViewModel {
    /** Rows to display. */
    val rowsLiveData: LiveData<List<RowVO>>

    /** Loading status. */
    val loadingStatus: LiveData<Boolean>

    /** The header of the current section. */
    val screenTitle: String?

    /** Navigation event. */
    val navigationEvent: LiveData<Pair<ImageList, String>>

    /** Common error information. */
    val error: LiveData<ErrorData>

    /** Load a specific url */
    fun loadUrl(url: String)

    /**
     * True when url is a section address; when the choice screen is cancelled for such a url, the
     * fragment closes its host activity instead of reloading.
     */
    fun isSectionUrl(url: String): Boolean

    /** U7D Rows. */
    val u7dRows: LiveData<List<RowVO>>

    /** Metric url for this section. */
    fun setMetricUrl(url: String?)

    /** Perform refresh of the rows. */
    fun refresh()
}
