/*
 * Contract the row activity uses to load a section and to observe errors and whether the section
 * is shown as a single row.
 */
package com.dorroria.atresplayer.tv.ui.genericrow

import androidx.lifecycle.LiveData
import app.model.ErrorData

interface GenericRowPresenter {
    val singleView: LiveData<Boolean>
    val error: LiveData<ErrorData>
    val rowUrl: String
    fun loadSection(url: String)
}
