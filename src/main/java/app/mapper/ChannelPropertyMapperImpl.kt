/*
 * Pairs a channel's shadow icon with either its main flag or a page title supplied by the caller.
 */
package app.mapper

import com.velrilix.atresplayercore.usecase.entity.ChannelPropertyBO

import javax.inject.Inject

class ChannelPropertyMapperImpl @Inject constructor() : ChannelPropertyMapper {
    /**
     * A null iconShadow becomes an empty string in both methods, so the second value of each pair
     * is never null.
     */
    override fun mapMainAndIcon(channelProperty: ChannelPropertyBO) = Pair(
        channelProperty.main,
        channelProperty.iconShadow ?: ""
    )

    override fun mapTitleAndIcon(channelProperty: ChannelPropertyBO, pageTitle: String) = Pair(
        pageTitle,
        channelProperty.iconShadow ?: ""
    )
}
