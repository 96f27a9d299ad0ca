/*
 * Lists the view-model operations the alert screens use: LiveData for the current alert, one-time
 * alert events, the visibility paired with the alert, and the alert list. It also covers actions
 * to select, remove, close, refresh, release and clear alerts.
 */
package com.dorroria.atresplayer.tv.ui.useralert

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorroria.atresplayer.tv.util.OneTimeEvent
import app.model.Alert
import app.model.SubscriptionIssue
import app.model.UserAlert

interface UserAlertViewModelContract {
    fun getAlertState(): LiveData<Alert>
    fun getAlertEvent(): LiveData<OneTimeEvent<UserAlert>>
    fun getAlertVisibility(): LiveData<Pair<Boolean, UserAlert?>>
    fun getAlertList(): MutableLiveData<List<UserAlert>>

    fun selectAlert(alert: UserAlert)
    /**
     * The caller's code runs through wasRemoved only when the implementation calls it.
     */
    fun removeAlert(userAlert: UserAlert, wasRemoved: () -> Unit)
    fun onAlertShown()
    fun onCloseClicked()
    fun onCloseSipayClicked()
    fun refresh()
    fun release()
    fun clearAlert()
    fun getQrCodeUrl(userAlert: UserAlert): String
    fun trackAlert(userAlertType: SubscriptionIssue)

    /**
     * The pending-downgrade banner was closed: the notice is dismissed and the banner hidden.
     */
    fun notifyCancelDowngradeNotificationDismissed()
    /**
     * The completion is nullable, so a caller may pass null.
     */
    fun finishAlert(completion: (() -> Unit)?)
}
