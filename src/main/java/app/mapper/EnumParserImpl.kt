/*
 * Parses a string into ImageSize by exact name match.
 */
package app.mapper

import com.dorroria.atresplayer.tv.util.ImageSize

import javax.inject.Inject

class EnumParserImpl @Inject constructor() : EnumParser {
    override fun parseEnum(input: String?): ImageSize {
        input?.let {
            // The match is case-sensitive. Null or any text that is not a constant name returns
            // UNKNOWN.
            val imageSize = ImageSize.values().find { it.name == input }
            if (imageSize != null) return imageSize
        }
        return ImageSize.UNKNOWN
    }
}
