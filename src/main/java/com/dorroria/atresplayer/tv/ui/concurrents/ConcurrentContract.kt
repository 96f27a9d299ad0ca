/*
 * Declares the actions the concurrency screen can trigger and the two LiveData streams through
 * which its text and errors come back.
 */
package com.dorroria.atresplayer.tv.ui.concurrents

import androidx.lifecycle.LiveData
import app.model.ErrorData

/**
 * Contract to drive the concurrent messages logic
 */
interface ConcurrentContract {
    fun checkProfileConcurrentOptions()

    fun showExceededMessage()

    fun sendLaunchMetrics()

    val concurrentData: LiveData<ConcurrentData>
    val error: LiveData<ErrorData>
}
