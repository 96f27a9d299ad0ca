package app.mapper

import com.velrilix.atresplayercore.usecase.entity.ChannelLinkBO
import com.velrilix.atresplayercore.usecase.entity.ChannelPropertyBO
import app.model.ChannelLink

import javax.inject.Inject

class ChannelMapperImpl @Inject constructor() : ChannelMapper {
    /**
     * A missing channel property means the channel is not marked as main.
     */
    override fun map(input: ChannelLinkBO, channelPropertyBO: ChannelPropertyBO?) = ChannelLink(
        id = input.id,
        link = input.link,
        title = input.title,
        main = channelPropertyBO?.main ?: false
    )
}
