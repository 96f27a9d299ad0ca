package com.dorroria.atresplayer.tv.util

/**
 * Size of a horizontal (16:9) card, in dp. UNKNOWN takes the size of M.
 */
enum class CardSize(val width: Int, val height: Int) {
    S(176, 99),
    M(224, 126),
    L(288, 162),
    XL(432, 243),
    UNKNOWN(224, 126)
}
