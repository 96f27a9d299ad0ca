/*
 * A Leanback player action for start-over, given its id, icon and label when it is built.
 */
package com.dorroria.atresplayer.tv.ui.player.video.settings

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Action
import com.dorroria.atresplayer.tv.R

class StartOverItem(context : Context) : Action(R.id.action_startover.toLong()) {
    init {
        icon = ContextCompat.getDrawable(context, R.drawable.ic_startover_go_live)
        label1 = context.getString(R.string.player_startover_label)
    }
}
