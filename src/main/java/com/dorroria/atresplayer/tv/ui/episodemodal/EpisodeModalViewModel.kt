/*
 * The episode modal dialog observes the error and episode streams and calls setError, loadEpisode
 * and trackEvent.
 */
package com.dorroria.atresplayer.tv.ui.episodemodal

import app.analytics.page.BaseUiEvent
import androidx.lifecycle.LiveData
import app.model.EpisodeModal
import app.model.ErrorData

interface EpisodeModalViewModel {

    val error: LiveData<ErrorData>

    val episodeData: LiveData<EpisodeModal>
    fun setError(errorType: ErrorData)

    fun loadEpisode(episodeUrl: String)

    fun trackEvent(event: BaseUiEvent)

}
