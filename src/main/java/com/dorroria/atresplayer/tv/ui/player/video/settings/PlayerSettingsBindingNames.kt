package com.dorroria.atresplayer.tv.ui.player.video.settings

import android.widget.TextView
import app.databinding.FragmentPlayerSettingsBinding

/**
 * The settings panel's header texts, under the names the fragment uses.
 */
internal val FragmentPlayerSettingsBinding.headerTitleText: TextView
    get() = textviewPlayersettingsHeadertitle

internal val FragmentPlayerSettingsBinding.headerSubtitleText: TextView
    get() = textviewPlayersettingsHeadersubtitle
