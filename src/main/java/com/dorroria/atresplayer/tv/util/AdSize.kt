package com.dorroria.atresplayer.tv.util

/**
 * Size asked of the ad server for the ad shown in a highlight row, in px.
 */
enum class AdSize(val width: Int, val height: Int) {
    ADS_REQUEST_SIZE(1280, 720)
}
