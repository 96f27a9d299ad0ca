package com.dorroria.atresplayer.tv.ui.player.video

import com.devbrackets.android.exomedia.plugins.milestones.MilestonesPlugin

/**
 * A milestone of the video (intro, recap, end): the plugin's milestone plus whether reaching it
 * means the video has ended.
 */
class VideoMilestone(index: Int, val endVideo: Boolean) : MilestonesPlugin.Milestone(index)

/** Whether reaching the milestone means the video has ended; a plain plugin milestone never does. */
internal fun MilestonesPlugin.Milestone.isEndVideo(): Boolean = (this as? VideoMilestone)?.endVideo == true
