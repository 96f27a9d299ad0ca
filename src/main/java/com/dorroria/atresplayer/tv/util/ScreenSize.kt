package com.dorroria.atresplayer.tv.util

/**
 * Size of a full-width content card, in dp.
 */
enum class ScreenSize(val width: Int, val height: Int) {
    M(272, 153)
}
