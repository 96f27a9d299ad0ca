/*
 * Contract the rows fragment relies on: it sets the section and metric URLs and forwards visible
 * rows. It also observes errors, rows and a title pair whose second element is shown.
 */
package com.dorroria.atresplayer.tv.ui.genericrow

import androidx.lifecycle.LiveData
import app.model.ErrorData
import app.model.RowVO
import kotlin.Pair

interface GenericRowFragmentPresenter {
    val url: String?
    val error: LiveData<ErrorData>
    fun setSectionUrl(url: String?)
    fun setMetricUrl(url: String?)
    fun onRowChosen(position: Int, rowUrl: String, recommended: Boolean, rowVO: RowVO?)
    val titleLiveData: LiveData<Pair<String, String>>
    val rowsLiveData: LiveData<List<RowVO>>
}
