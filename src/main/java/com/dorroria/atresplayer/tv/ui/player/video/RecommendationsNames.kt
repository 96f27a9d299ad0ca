package com.dorroria.atresplayer.tv.ui.player.video

import com.dorroria.atresplayer.tv.ui.player.video.recommendations.RecommendationsFragment2

/*
 * The end-of-video panel's calls under the names VideoFragment uses for them.
 */

/** Shows the end-of-video panel (the next-episode countdown). */
internal fun PlayerFragment.showEndOfVideo() = releasePlayer()

/** Hides every part of the end-of-video panel. */
internal fun PlayerFragment.hideEndOfVideo() = startPlayback()

/** Goes on with the end of the video once the milestone button is gone. */
internal fun PlayerFragment.onMilestoneButtonHidden() = hideControls()

internal fun PlayerFragment.isShowingRecommendations(): Boolean = isPlaybackActive()

/** Backs out of the recommendations shown. */
internal fun PlayerFragment.hideRecommendations() = showControls()

internal fun RecommendationsFragment2.Factory.newInstance(
    row: String?,
    formatUrl: String?,
    channelImageUrl: String?,
    isFromFormatDetailActivity: Boolean,
    videoPoster: String?
): RecommendationsFragment2 = create(row, formatUrl, channelImageUrl, isFromFormatDetailActivity, videoPoster)
