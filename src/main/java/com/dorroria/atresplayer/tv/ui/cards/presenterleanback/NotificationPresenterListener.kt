/*
 * Callback for showing a notification card built from an activity item.
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback

import app.tv.card.ActivityItem

interface NotificationPresenterListener {
    fun showNotificationCard(notificationCard : ActivityItem)
}
