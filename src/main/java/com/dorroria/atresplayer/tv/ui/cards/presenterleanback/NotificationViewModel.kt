/*
 * A view model that republishes each notification card request as a NotificationVO for observers
 * of notificationLiveData.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tv.card.ActivityItem
import card.NotificationVO
import javax.inject.Inject

class NotificationViewModel @Inject constructor() : ViewModel(), NotificationPresenterListener {

    private val _notificationLiveData = MutableLiveData<NotificationVO>()
    val notificationLiveData: MutableLiveData<NotificationVO>
        get() = _notificationLiveData

    override fun showNotificationCard(notificationCard: ActivityItem) {
        // Copies user, id, title, text, url and image from the ActivityItem in that order, then
        // posts the result so observers receive it on the main thread.
        _notificationLiveData.postValue(NotificationVO(notificationCard.user, notificationCard.id, notificationCard.title, notificationCard.text, notificationCard.url, notificationCard.image))
    }
}
