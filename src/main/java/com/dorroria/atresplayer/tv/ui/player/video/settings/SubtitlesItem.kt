/*
 * A Leanback player action for subtitles, given its id, icon and label when it is built.
 */
package com.dorroria.atresplayer.tv.ui.player.video.settings

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Action
import com.dorroria.atresplayer.tv.R

class SubtitlesItem(context: Context) : Action(R.id.action_subtitles.toLong()) {
    init {
        icon = ContextCompat.getDrawable(context, R.drawable.ic_player_subtitles)
        label1 = context.getString(R.string.player_subtitlesbuttonlabel)
    }
}
