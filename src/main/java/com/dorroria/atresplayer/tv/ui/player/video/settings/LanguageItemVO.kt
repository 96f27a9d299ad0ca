package com.dorroria.atresplayer.tv.ui.player.video.settings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * selected, trackId and type are mutable; the settings fragment rewrites selected while building
 * its rows.
 */
@Parcelize
data class LanguageItemVO(val code:String, var selected:Boolean, var trackId:Long, var type: Int) : Parcelable {
    companion object
}
