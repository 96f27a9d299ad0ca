/*
 * Converts an EPG grouper into an EPGGrouperVO by copying its title and its list of channel ids.
 */
package app.mapper

import app.model.EPGGrouperVO
import epg.EpgGrouper
import javax.inject.Inject

class ValuePairMapper @Inject constructor() :
    ContentMapper {
    override fun map(input: EpgGrouper): EPGGrouperVO {
        val title = input.title
        val channels = input.channelsIdList
        return EPGGrouperVO(title, channels)
    }
}
