/*
 * Names three parental control outcomes as a plain enum that holds no data or behavior.
 */
package com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol

enum class ParentalControlStatus {
    PARENTAL_CONTROL_OK,
    PARENTAL_CONTROL_FAIL,
    PARENTAL_CONTROL_KO
}
