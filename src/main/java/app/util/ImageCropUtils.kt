/*
 * Rewrites image URLs so they point to a given crop size. Each crop helper maps a size enum to a
 * CropType and calls cropUrl, which replaces a known crop suffix or appends a new one.
 */
package app.util

import app.util.CropType.*
import com.dorroria.atresplayer.tv.util.CardSize
import com.dorroria.atresplayer.tv.util.CardSize2
import com.dorroria.atresplayer.tv.util.CardSizePx
import com.dorroria.atresplayer.tv.util.ImageSizeSquare

fun String.cropSquare(size: ImageSizeSquare): String {
    // Any size other than S, M or L leaves the URL unchanged.
    return when (size) {
        ImageSizeSquare.S -> cropUrl(CROP_SQUARE_S)
        ImageSizeSquare.M -> cropUrl(CROP_SQUARE_M)
        ImageSizeSquare.L -> cropUrl(CROP_SQUARE_L)
        else -> this
    }
}

fun String.cropHorizontal(size: CardSize): String {
    return when (size) {
        CardSize.S -> cropUrl(CROP_HORIZONTAL_S)
        CardSize.M -> cropUrl(CROP_HORIZONTAL_M)
        CardSize.L -> cropUrl(CROP_HORIZONTAL_L)
        CardSize.XL -> cropUrl(CROP_HORIZONTAL_XL)
        else -> cropUrl(CROP_HORIZONTAL_M)
    }
}

fun String.cropVertical(size: CardSizePx): String {
    return when (size) {
        CardSizePx.S -> cropUrl(CROP_VERTICAL_S)
        CardSizePx.M -> cropUrl(CROP_VERTICAL_M)
    }
}

fun String.cropVerticalWide(size: CardSize2): String {
    // Sizes share crops in pairs: S and M get the small vertical crop, and L and XL get the medium
    // one.
    return when (size) {
        CardSize2.S -> cropUrl(CROP_VERTICAL_S)
        CardSize2.M -> cropUrl(CROP_VERTICAL_S)
        CardSize2.L -> cropUrl(CROP_VERTICAL_M)
        CardSize2.XL -> cropUrl(CROP_VERTICAL_M)
    }
}

fun String.isCropped(): Boolean = CropType.values().any { endsWith(it.value) }

fun String.cropUrl(cropType: CropType): String {
    return if (isCropped()) {
        // Only the final segment is swapped, e.g. .../640x360.jpg with CROP_SQUARE_S becomes
        // .../170x170.jpg.
        this.replaceAfterLast("/", cropType.value)
    } else {
        appendCropSuffix(cropType)
    }
}

private fun String.appendCropSuffix(cropType: CropType) = when {
    // An empty URL stays empty instead of becoming a bare suffix.
    isEmpty() -> this
    endsWith("/") -> this + cropType.value
    else -> "$this/${cropType.value}"
}
