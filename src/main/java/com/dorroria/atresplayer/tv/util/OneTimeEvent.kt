package com.dorroria.atresplayer.tv.util

/**
 *  Wraps content that can be read only once.
 */
open class OneTimeEvent<out T>(private val content: T) {

    private var consumed = false

    /**
     * Returns the content and prevents its use again.
     */
    fun getIfNotHandled(): T? {
        return if (consumed) {
            null
        } else {
            consumed = true
            content
        }
    }
}
