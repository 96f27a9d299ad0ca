/*
 * Contract for the originals screen: loadChannelPage starts a load whose result or error arrives
 * through LiveData.
 */
package com.dorroria.atresplayer.tv.ui.home.originals

import androidx.lifecycle.LiveData
import app.model.ErrorData
import app.model.PageVO

interface OriginalsViewModel {
    fun loadChannelPage(channelPageUrl: String)
    val pageResult: LiveData<PageVO>
    val channelId: String?
    val error: LiveData<ErrorData>
}
