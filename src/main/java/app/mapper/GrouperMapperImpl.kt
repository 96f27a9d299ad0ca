/*
 * Converts an EPG channel into the app's EpgChannel model and tags it with an optional grouper
 * name.
 */
package app.mapper

import android.text.SpannedString
import app.model.EpgChannel

import javax.inject.Inject

class GrouperMapperImpl @Inject constructor() : GrouperMapper {
    /**
     * The display name is wrapped in a SpannedString. The logo and color are copied as they are.
     */
    override fun map(input: epg.EpgChannel, grouperName: String?) = EpgChannel(
        id = input.id,
        name = SpannedString.valueOf(input.displayName),
        imageUrl = input.channelLogo,
        colorHex = input.color,
        grouperName = grouperName
    )
}
