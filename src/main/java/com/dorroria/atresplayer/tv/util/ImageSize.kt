/*
 * Image size classes from S to XXL, plus UNKNOWN.
 */
package com.dorroria.atresplayer.tv.util

enum class ImageSize {
    S,
    M,
    L,
    XL,
    XXL,
    UNKNOWN
}
