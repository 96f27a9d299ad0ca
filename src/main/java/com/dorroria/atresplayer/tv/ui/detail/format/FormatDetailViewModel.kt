/*
 * Defines the state and commands for the format detail screen. Episode URLs, errors, pages, season
 * lists, following and loading flags are exposed as LiveData. Methods load, select, refresh, page,
 * play and retry the format and pass UI events on.
 */
package com.dorroria.atresplayer.tv.ui.detail.format

import androidx.lifecycle.LiveData
import app.analytics.page.BaseUiEvent
import app.model.ErrorData
import app.model.FormatDetailPage
import app.model.WatchResponse

interface FormatDetailViewModel {
    val episodeUrl: LiveData<String>
    val error: LiveData<ErrorData>

    fun hasNextEpisode(): Boolean
    fun loadFormat(formatId: String, url: String)
    fun selectFormat(formatId: String)
    fun refreshFormat()
    fun play(watchUrl: String, isMainSeason: Boolean)
    fun loadPage(pageUrl: String)
    fun handleEvent(event: BaseUiEvent)
    fun retry()
    fun observeEpisodes(): LiveData<FormatDetailPage>
    fun observeEpisodeList(): LiveData<FormatDetailPage>
    fun observeSeasonList(): LiveData<WatchResponse>
    fun observeFollowing(): LiveData<Boolean>
    fun observeLoading(): LiveData<Boolean>
}
