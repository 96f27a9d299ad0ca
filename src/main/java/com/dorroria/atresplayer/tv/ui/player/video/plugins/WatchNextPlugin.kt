/*
 * Keeps the platform Watch Next row in step with playback of one episode. setVideoData() must run
 * first: it builds the current and next programs and the position limits that updateProgress()
 * checks on each player callback. Playing past the minimum position stores the current episode
 * with its position. Crossing the end threshold, reaching the end milestone or a surface change
 * removes the current episode and adds the next one.
 */
package com.dorroria.atresplayer.tv.ui.player.video.plugins

import android.annotation.SuppressLint
import android.content.Context

import app.watchnext.WatchNextManager
import app.watchnext.WatchNextProgramMapper

import androidx.tvprovider.media.tv.WatchNextProgram

import com.dorroria.atresplayer.tv.entity.PlayerVideoVO
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.ui.widget.EMVideoView

import logging.Logger2

import javax.inject.Inject

/**
 * Holds state for one video at a time; each setVideoData() call replaces both programs and both
 * limits.
 */
@SuppressLint("NewApi")
/**
 * Player plugin to manage the WatchNext implementation. It contains the logic to add next episodes to the WatchNext list
 * and remove finished episodes.
 *
 * */
class WatchNextPlugin @Inject constructor(private val watchNextMapper: WatchNextProgramMapper) : I3Plugin {

    /**
     * Null until setVideoData(), and again after removal, which stops every progress update.
     */
    private var currentEpisode: WatchNextProgram? = null
    private var nextEpisode: WatchNextProgram? = null
    /**
     * In seconds, multiplied by 1000 before it is compared with positions in milliseconds.
     */
    private var progressThreshold: Double? = null
    /**
     * Int.MAX_VALUE means no position passes the check until setVideoData() replaces it.
     */
    private var minPositionMs = Int.MAX_VALUE
    /**
     * Set at construction, so progress in the first five seconds after creation is ignored.
     */
    private var lastUpdateTime = System.currentTimeMillis()

    @SuppressLint("RestrictedApi")
    private fun isSameEpisode(currentEpisode: WatchNextProgram, nextEpisode: WatchNextProgram): Boolean {
        // Two programs count as the same episode only if both episode number and series id are
        // equal.
        return currentEpisode.episodeNumber == nextEpisode.episodeNumber &&
                currentEpisode.seriesId == nextEpisode.seriesId
    }

    @SuppressLint("RestrictedApi")
    private fun removeCurrentEpisode(context: Context) {
        currentEpisode?.let { currentEpisode ->
            Logger2.d("Removing current episode with title = " + currentEpisode.title)
            WatchNextManager.removeProgram(context, currentEpisode)
            // Cleared so later calls from the threshold, end milestone or onSurfaceChanged() do not remove it
            // again.
            this.currentEpisode = null
            nextEpisode?.let { nextEpisode ->
                Logger2.d("Adding Next episode to WatchNext list: ${nextEpisode.title}")
                // The next episode is stored at position 0; if this call yields null, execution
                // falls through to the log line.
                WatchNextManager.addOrUpdateProgram(context, nextEpisode, 0)?.let {
                    return
                }
            }
            Logger2.d("Next episode is null")
        }

    }

    /**
     * Example: for a 1800 s video with no end milestone, the threshold is 1710 s, so removal
     * happens past 1,710,000 ms. Updates start past 120,000 ms.
     */
    private fun updateProgress(view: EMVideoView, positionInMilliseconds: Int) {
        val now = System.currentTimeMillis()
        // Only handle progress once every 5 seconds
        if (now > lastUpdateTime + 5000) {
            lastUpdateTime = now
            currentEpisode?.let { currentEpisode ->
                if (positionInMilliseconds >
                    ((progressThreshold
                            ?: view.duration * 0.95) * 1000).toInt()
                ) {
                    removeCurrentEpisode(view.context)
                } else if (positionInMilliseconds > minPositionMs) {
                    updateWatchNext(view.context, currentEpisode, positionInMilliseconds)
                }
            }
        }
    }

    private fun updateWatchNext(
        context: Context,
        currentEpisode: WatchNextProgram,
        positionInMilliseconds: Int
    ) {
        // Find possible previous episode
        findMatchingEpisode(context, currentEpisode)?.let { nextEpisodeFromSeries ->
            if (isSameEpisode(currentEpisode, nextEpisodeFromSeries)) {
                Logger2.d("Updating a new Episode: $currentEpisode")
            } else {
                Logger2.d("Adding a new Episode: $currentEpisode")
                WatchNextManager.removeProgram(context, nextEpisodeFromSeries)
            }
            // If this call yields null, execution falls through and the program is added once more
            // below.
            WatchNextManager.addOrUpdateProgram(context, currentEpisode, positionInMilliseconds)?.let {
                return
            }
        }
        Logger2.d("Adding a new Episode of a new series: $currentEpisode")
        WatchNextManager.addOrUpdateProgram(context, currentEpisode, positionInMilliseconds)
    }

    @SuppressLint("RestrictedApi")
    private fun findMatchingEpisode(
        context: Context,
        currentEpisode: WatchNextProgram
    ): WatchNextProgram? {
        // Returns the first stored program with the same content id, or null if none match.
        WatchNextManager.getPrograms(context).forEach { watchNextProgram ->
            if (watchNextProgram.contentId == currentEpisode.contentId) {
                return watchNextProgram
            }
        }
        return null
    }

    fun onVideoEndMilestoneReached(context: Context) {
        Logger2.d("onVideoEndMilestoneReached() called with: context = $context")
        removeCurrentEpisode(context)
    }

    fun setVideoData(mediaItemBasic: MediaItemBasic, playerVideoVO: PlayerVideoVO) {
        this.currentEpisode = watchNextMapper.createProgram(mediaItemBasic, playerVideoVO)
        nextEpisode = playerVideoVO.watchNext?.let { nextEpisode ->
            watchNextMapper.createWatchNextProgram(nextEpisode)
        }

        // Uses the init value of the first milestone flagged as the video end.
        val endMilestoneListeningDuration = playerVideoVO.milestonesVO.find { it.endVideo }?.init
        val durationThreshold = playerVideoVO.duration * 0.95
        // Example: with a 3600 s duration and an end milestone at 3000 s, the threshold is
        // min(3000, 3420) = 3000 s.
        progressThreshold = endMilestoneListeningDuration
            ?.toDouble()?.coerceAtMost(durationThreshold)
            ?: durationThreshold
        // 5% of the duration, but never less than two minutes. Example: 1800 s gives 90,000 ms,
        // which is raised to 120,000 ms.
        minPositionMs =
            ((playerVideoVO.duration * 0.05) * 1000).toInt().coerceAtLeast(2 * 60 * 1000)
    }

    override fun onPlaybackProgress(view: EMVideoView, positionInMilliseconds: Int) {
        updateProgress(view, positionInMilliseconds)
    }

    override fun onSurfaceReady(view: EMVideoView) {
        // Goes through the same five-second throttle as regular progress callbacks.
        updateProgress(view, view.currentPosition.toInt())
    }

    override fun onSurfaceChanged(view: EMVideoView) {
        super.onSurfaceChanged(view)
        // Treated like finishing the video: the current episode is removed and the next one added.
        removeCurrentEpisode(view.context)
    }
}
