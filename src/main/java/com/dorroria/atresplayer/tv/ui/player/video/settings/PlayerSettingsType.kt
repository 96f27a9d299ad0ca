/*
 * Tells a settings call which of the two language lists it works on.
 */
package com.dorroria.atresplayer.tv.ui.player.video.settings

enum class PlayerSettingsType {
    AUDIO,
    SUBTITLES
}
