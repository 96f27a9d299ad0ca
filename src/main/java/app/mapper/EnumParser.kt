/*
 * Declares parsing of a nullable string into an ImageSize value.
 */
package app.mapper

import com.dorroria.atresplayer.tv.util.ImageSize

interface EnumParser {
    fun parseEnum(input: String?): ImageSize
}
