/*
 * Declares how a channel link and its optional channel properties become a ChannelLinkVO.
 */
package app.mapper

import com.velrilix.atresplayercore.usecase.entity.ChannelLinkBO
import com.velrilix.atresplayercore.usecase.entity.ChannelPropertyBO
import app.model.ChannelLinkVO

interface ChannelMapper {
    fun map(input: ChannelLinkBO, channelPropertyBO: ChannelPropertyBO?): ChannelLinkVO
}
