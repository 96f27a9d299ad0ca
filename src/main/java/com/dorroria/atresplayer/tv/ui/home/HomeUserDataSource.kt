/*
 * Declares an observable user-data stream plus calls that start its load and a notification fetch.
 */
package com.dorroria.atresplayer.tv.ui.home

import androidx.lifecycle.LiveData
import app.model.UserData2

/**
 * Typed home-side user-data source.
 */
interface HomeUserDataSource {

    fun getUserData(): LiveData<UserData2?>

    fun loadUserData()

    fun fetchNotifications()
}
