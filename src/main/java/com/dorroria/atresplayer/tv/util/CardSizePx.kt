package com.dorroria.atresplayer.tv.util

/**
 * Size of a vertical (9:16) card, in dp.
 */
enum class CardSizePx(val width: Int, val height: Int) {
    S(124, 218),
    M(152, 268)
}
