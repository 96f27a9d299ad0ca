package com.dorroria.atresplayer.tv.util

/**
 * Size of a square image, in dp.
 */
enum class ImageSizeSquare(val width: Int, val height: Int) {
    S(85, 85),
    M(240, 240),
    L(400, 400)
}
