/*
 * A Leanback Action with the fixed id ACTION_INFO; when it is built, it takes its icon and first
 * label from app resources through the given context.
 */
package com.dorroria.atresplayer.tv.ui.player.video.info

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Action
import com.dorroria.atresplayer.tv.R

class InfoAction(context: Context) : Action(ACTION_INFO) {

    init {
        this.icon = ContextCompat.getDrawable(context, R.drawable.ic_player_info)
        this.label1 = context.getString(R.string.player_infobuttonlabel)
    }

    companion object {
        const val ACTION_INFO = 2131427406L
    }
}
