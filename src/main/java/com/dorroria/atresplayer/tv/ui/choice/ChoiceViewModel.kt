/*
 * Contract for the choice screen's view model: it supplies the guidance and actions, takes the
 * ErrorData, tracks events, and exposes errors, focus position and the update link URIs as
 * LiveData.
 */
package com.dorroria.atresplayer.tv.ui.choice

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import app.analytics.page.BaseUiEvent
import app.model.ActionGuidanceVO
import app.model.ErrorData
import app.model.Guidance

interface ChoiceViewModel {
    val guidance: Guidance
    fun loadContent()
    val actions: List<ActionGuidanceVO>
    fun sendEvent(event: BaseUiEvent)
    val error: LiveData<ErrorData>
    fun setError(errorType: ErrorData)
    val selectedActionPosition: LiveData<Int>
    fun resolveUris(context: Context): LiveData<Pair<Uri, Uri>>
}
