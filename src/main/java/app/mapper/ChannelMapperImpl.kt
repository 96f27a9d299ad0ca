/*
 * Builds a ChannelLinkVO by copying a channel link's id, link and title.
 */
package app.mapper

import com.velrilix.atresplayercore.usecase.entity.ChannelLinkBO
import com.velrilix.atresplayercore.usecase.entity.ChannelPropertyBO
import app.model.ChannelLinkVO

import javax.inject.Inject

class ChannelMapperImpl @Inject constructor() : ChannelMapper {
    /**
     * When no channel properties are passed, the elvis makes mainChannel false.
     */
    override fun map(input: ChannelLinkBO, channelPropertyBO: ChannelPropertyBO?) = ChannelLinkVO(
        id = input.id,
        link = input.link,
        title = input.title,
        mainChannel = channelPropertyBO?.main ?: false
    )
}
