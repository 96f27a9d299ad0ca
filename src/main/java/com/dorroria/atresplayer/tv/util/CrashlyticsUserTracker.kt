/*
 * Implements UserTracker by passing ids to the Firebase Crashlytics singleton; clearing sends an
 * empty string.
 */
package com.dorroria.atresplayer.tv.util

import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Sends the user id to Crashlytics.
 */
@Singleton
class CrashlyticsUserTracker @Inject constructor(): UserTracker {
            override fun setUserId(userId: String?) {
                // orEmpty turns a null id into the same empty string that clearUserId sends.
                setCrashlyticsUserId("${userId.orEmpty()}")
            }

            override fun clearUserId() {
                setCrashlyticsUserId("")
            }

            private fun setCrashlyticsUserId(userId: String) {
                FirebaseCrashlytics.getInstance().setUserId(userId)
            }

    companion object
}
