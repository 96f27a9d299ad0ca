package com.dorroria.atresplayer.tv.util

/**
 * Size of the programme logo on a horizontal card, in px. The names match CardSize's, which the
 * card maps by name.
 */
enum class LogoSize(val width: Int, val height: Int) {
    S(160, 60),
    M(200, 76),
    L(260, 98),
    XL(360, 136),
    UNKNOWN(200, 76)
}
