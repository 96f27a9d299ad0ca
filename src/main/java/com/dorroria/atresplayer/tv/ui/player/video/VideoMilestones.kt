package com.dorroria.atresplayer.tv.ui.player.video

import com.devbrackets.android.exomedia.plugins.milestones.MilestonesPlugin

/**
 * A milestone of the video (intro, recap, end): the plugin's milestone plus whether reaching it
 * means the video has ended.
 */
class VideoMilestone(index: Int, val endVideo: Boolean) : MilestonesPlugin.Milestone(index)

/** The milestone's short accessors: end time, index, label and end-of-video flag. */
internal fun MilestonesPlugin.Milestone.a(): Long = getEndTime()

internal fun MilestonesPlugin.Milestone.b(): Int = getIndex()

internal fun MilestonesPlugin.Milestone.c(): String? = getLabel()

internal fun MilestonesPlugin.Milestone.g(): Boolean = (this as? VideoMilestone)?.endVideo == true
