/*
 * Maps an ImageSize to card sizes: toTargetSize keeps each size except XXL, which shares
 * CardSize.XL, and toReducedSize turns everything except S into CardSizePx.M.
 */
package com.dorroria.atresplayer.tv.util

internal fun ImageSize.toTargetSize(): CardSize =
        when (this) {
            ImageSize.S -> CardSize.S
            ImageSize.M -> CardSize.M
            ImageSize.L -> CardSize.L
            ImageSize.XL -> CardSize.XL
            ImageSize.XXL -> CardSize.XL
            ImageSize.UNKNOWN -> CardSize.UNKNOWN
        }

internal fun ImageSize.toReducedSize(): CardSizePx =
        when (this) {
            ImageSize.S -> CardSizePx.S
            else -> CardSizePx.M
        }
