/*
 * Lets the play-now dialog query start-over availability, log launches and request live data.
 */
package com.dorroria.atresplayer.tv.ui.schedulemodals.playnow

import androidx.lifecycle.LiveData

interface PlayNowPresenter {
    fun getStartOverState(): LiveData<Boolean>
    fun trackLaunch(isContinueWatching: Boolean, title: String?)
    fun loadLiveUrl(liveUrl: String)
}
