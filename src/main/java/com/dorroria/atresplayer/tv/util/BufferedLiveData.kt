/*
 * Wraps LiveData so that values set or posted while inactive are queued rather than dispatched.
 * setValue and postValue each append to their own synchronized list, and onActive replays queued
 * set values first and then posted ones, emptying both lists.
 */
package com.dorroria.atresplayer.tv.util

import androidx.lifecycle.LiveData
import java.util.Collections

/**
 * Values set or posted while inactive are kept in pending lists instead of being dispatched, and
 * are dispatched once an observer becomes active.
 */
open class BufferedLiveData<T> @JvmOverloads constructor(
    activate: Boolean = true
) : LiveData<T>() {
    /**
     * Starts true by default, so buffering happens only when built with false; nothing here sets
     * it back to false.
     */
    private var active = activate
    private val pendingSetValues = Collections.synchronizedList<T>(mutableListOf<T>())
    private val pendingPostValues = Collections.synchronizedList<T>(mutableListOf<T>())

    override fun setValue(value: T) {
        if (active) {
            super.setValue(value)
        } else {
            pendingSetValues.add(value)
        }
    }

    override fun postValue(value: T) {
        if (active) {
            super.postValue(value)
        } else {
            pendingPostValues.add(value)
        }
    }

    override fun onActive() {
        active = true
        // Locking the list blocks concurrent adds while it is replayed and cleared, so no value
        // slips in between.
        synchronized(pendingSetValues) {
            pendingSetValues.forEach { super.setValue(it) }
            pendingSetValues.clear()
        }
        synchronized(pendingPostValues) {
            pendingPostValues.forEach { super.postValue(it) }
            pendingPostValues.clear()
        }
    }
}
