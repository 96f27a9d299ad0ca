package com.dorroria.atresplayer.tv.util

/**
 * Size of a tall card of a ranking or channel row, in dp. The names match ImageSize's, which
 * RowPainter maps by name.
 */
enum class CardSize2(val width: Int, val height: Int) {
    S(112, 198),
    M(136, 240),
    L(160, 284),
    XL(196, 348)
}
