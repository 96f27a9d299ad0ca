/*
 * Adds up wall-clock play time in milliseconds over start and stop pairs, and reset clears both
 * the running total and any open interval.
 */
package app.player.analytics

import android.util.Log

class PlayedTimeCounter(){

    private var startTime : Long = 0L
    var totalTime : Long = 0L
        private set

    fun reset(){
        totalTime = 0L
        startTime = 0L
    }

    fun start(){
        Log.d(TAG, "startPlayedTimeCounter() called")
        startTime = System.currentTimeMillis()
    }

    fun stop(){
        Log.d(TAG, "stopPlayedTimeCounter() called")
        // A startTime of 0 means no interval is open, so stop without start adds nothing; for
        // example, start at 10000 and stop at 13500 adds 3500.
        if (startTime > 0)
        {
            val timeToAdd = System.currentTimeMillis() - startTime
            totalTime += timeToAdd
            Log.d(TAG, "stopPlayedTimeCounter time to add: $timeToAdd totaltime: $totalTime")
            startTime = 0
        }
    }

    companion object {
        private val TAG = PlayedTimeCounter::class.java.canonicalName
    }

}
