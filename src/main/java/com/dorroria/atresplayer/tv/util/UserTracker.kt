/*
 * Contract for recording or clearing the current user's id.
 */
package com.dorroria.atresplayer.tv.util

interface UserTracker {
    fun setUserId(userId: String?)
    fun clearUserId()
}
