/*
 * Supplies placeholder drawables and colours for list items and builds QR-code bitmaps with ZXing.
 * The drawable and colour pickers share one position mapping, so a given position gets matching
 * shades.
 */
package com.dorroria.atresplayer.tv.util

import android.graphics.Bitmap
import android.text.TextUtils
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.dorroria.atresplayer.tv.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

object PlaceholderUtils {
    /**
     * (position - 1) % 8 cycles the shades: position 2 gives 90, position 8 gives 30, and
     * positions 0, 1 and 9 give 100. Kotlin's % keeps the sign, so negative positions also land in
     * else.
     */
    fun getPlaceholderDrawable(position: Int = 0) = when ((position - 1) % 8) {
        1 -> R.drawable.placeholder_rounded_90
        2 -> R.drawable.placeholder_rounded_80
        3 -> R.drawable.placeholder_rounded_70
        4 -> R.drawable.placeholder_rounded_60
        5 -> R.drawable.placeholder_rounded_50
        6 -> R.drawable.placeholder_rounded_40
        7 -> R.drawable.placeholder_rounded_30
        else -> R.drawable.placeholder_rounded_100
    }

    /**
     * Drawable shown while a round character image loads or when it fails.
     */
    fun characterPlaceholder() = R.drawable.placeholder_character

    /**
     * Drawable shown while a landscape image loads or when it fails.
     */
    fun horizontalPlaceholder() = R.drawable.placeholder_horizontal

    /**
     * Same mapping as getPlaceholderDrawable, keeping colour and drawable in step for a position.
     */
    fun getPlaceholderColor(position: Int = 0) = when ((position - 1) % 8) {
        1 -> R.color.item_placeholder_background_90
        2 -> R.color.item_placeholder_background_80
        3 -> R.color.item_placeholder_background_70
        4 -> R.color.item_placeholder_background_60
        5 -> R.color.item_placeholder_background_50
        6 -> R.color.item_placeholder_background_40
        7 -> R.color.item_placeholder_background_30
        else -> R.color.item_placeholder_background_100
    }

    fun createQrBitmap(urlQr: String?, width: Int, height: Int): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val writer = MultiFormatWriter()
            // A null or empty string skips encoding and returns null; a WriterException is printed
            // and also returns null.
            if (!TextUtils.isEmpty(urlQr)) {
                val bitMatrix = writer.encode(urlQr, BarcodeFormat.QR_CODE, width, height)
                val encoder = BarcodeEncoder()
                bitmap = encoder.createBitmap(bitMatrix)
            }
        } catch (exceptionWriter: WriterException) {
            exceptionWriter.printStackTrace()
        }
        return bitmap
    }

}
