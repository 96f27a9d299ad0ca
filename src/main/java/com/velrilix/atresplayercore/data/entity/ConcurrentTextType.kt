/*
 * Lists the kinds of concurrent-playback text, including a not-available case.
 */
package com.velrilix.atresplayercore.data.entity

enum class ConcurrentTextType {
    EXCEEDED,
    SUBSCRIBE,
    CREATE_PROFILE,
    CREATE_CHANGE_PROFILE,
    CHANGE_PROFILE,
    NOT_AVAILABLE
}
