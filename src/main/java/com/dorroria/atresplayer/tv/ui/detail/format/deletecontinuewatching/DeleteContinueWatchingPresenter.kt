/*
 * Contract between the confirmation fragment and its view model: the actions to show, the user's
 * choice, and the resulting delete decision.
 */
package com.dorroria.atresplayer.tv.ui.detail.format.deletecontinuewatching

import androidx.lifecycle.LiveData
import app.model.ActionGuidanceVO

interface DeleteContinueWatchingPresenter {
    fun getDeleteContinueWatching(): LiveData<Boolean>

    fun getActions(): List<ActionGuidanceVO>

    fun submitUserAction(userAction: DeleteContinueWatchingFragment.Companion.UserAction)
}
