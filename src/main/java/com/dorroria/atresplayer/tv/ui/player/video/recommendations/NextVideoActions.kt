/*
 * Declares paired requests and LiveData streams for the next video, a format detail page and the
 * next live item, plus calls that start playback of a video or episode.
 */
package com.dorroria.atresplayer.tv.ui.player.video.recommendations

import androidx.lifecycle.LiveData
import app.model.FormatDetailPage
import app.model.ItemRowVO

interface NextVideoActions {
    fun loadNextVideo(videoUrl: String)
    val nextVideoData: LiveData<ItemRowVO?>

    fun loadFormat(formatUrl: String)
    val nextContentData: LiveData<FormatDetailPage?>

    fun playVideo(videoUrl: String)
    val nextLiveData: LiveData<ItemRowVO?>

    fun playEpisode(episodeUrl: String)
}
