/*
 * Connects the start-over fragment and its view model: initialize and performAction take input,
 * and four LiveData streams return the choice, the opt-out, the action list and errors.
 */
package com.dorroria.atresplayer.tv.ui.startover

import androidx.lifecycle.LiveData
import app.model.ActionGuidanceVO
import app.model.ErrorData
import player.media.MediaItemType

interface StartOverPresenter {

    fun initialize(url: String, userStartOverEnabled: Boolean)

    fun performAction(userAction: StartOverFragment.Companion.UserAction)

    val selection: LiveData<Pair<String, MediaItemType>>

    val dialogState: LiveData<Boolean>

    val actions: LiveData<List<ActionGuidanceVO>>

    val error: LiveData<Pair<ErrorData, String>>
}
