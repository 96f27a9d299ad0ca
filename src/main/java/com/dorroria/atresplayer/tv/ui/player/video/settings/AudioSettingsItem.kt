/*
 * Builds the Leanback action for the player's audio option, with a fixed id and an icon and label
 * read from app resources.
 */
package com.dorroria.atresplayer.tv.ui.player.video.settings

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Action
import com.dorroria.atresplayer.tv.R

class AudioSettingsItem (context: Context) :
    Action(2131427405L) { // action id

    init {
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_player_audios)
        icon = drawable
        label1 = context.getString(R.string.player_audiosbuttonlabel)
    }
}
