/*
 * Ad placements, split by kind (pause or overlay) and by resolution.
 */
package com.dorroria.atresplayer.tv.ui.ads

enum class AdType {
    PAUSE_720, PAUSE_1080, OVERLAY_720, OVERLAY_1080
}
