/*
 * Holds a millisecond timestamp that is set to the current time on its first read, or set
 * explicitly through updateTimestamp.
 */
package com.velrilix.atresplayercore.data.entity

class ProfilesCacheTimer{
    var timestamp: Long? = null
        get() =
            field ?: {
                updateTimestamp()
                field
            }.invoke()
        private set

    fun updateTimestamp() {
        timestamp = System.currentTimeMillis()
    }
}
