package com.dorroria.atresplayer.tv.ui.useralert

import androidx.lifecycle.LiveData
import app.model.UserAlert

/**
 * The alert view model as AlertBannerPresenter implements it; screens that only read alerts hold
 * it through UserAlertViewModelContract.
 */
interface UserAlertViewModel : UserAlertViewModelContract {

    /** Loads the user's alerts (the subscriptions screen's name for refresh). */
    fun loadAlerts() = refresh()

    /** Loads the list of the user's alerts ([alerts]), as release does. */
    fun refreshAlerts() = release()

    /** The alerts of the user as last loaded. */
    val alerts: LiveData<List<UserAlert>>
        get() = getAlertList()

    /** Whether the alert banner is showing, and for which alert. */
    val redBar: LiveData<Pair<Boolean, UserAlert?>>
        get() = getAlertVisibility()
}
