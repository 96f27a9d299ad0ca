/*
 * Declares what the channel screen needs from its view model: loadChannel starts loading a page
 * URL, and the results are observed through the pageData and error LiveData.
 */
package com.dorroria.atresplayer.tv.ui.home.main

import androidx.lifecycle.LiveData

import app.model.ErrorData
import app.model.PageVO
import app.model.RowVO

interface ChannelViewModel {
    fun loadChannel(channelPageUrl: String)
    val pageData: LiveData<PageVO>
    val channelUrl: String?
    val selectedPosition: LiveData<Pair<Int, RowVO>>
    val error: LiveData<ErrorData>
    fun selectRow(position: Int, rowUrl: String, recommended: Boolean)
}
