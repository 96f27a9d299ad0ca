/*
 * Declares two ways to pair channel property data with an icon: by the main flag or by a given
 * page title.
 */
package app.mapper

import com.velrilix.atresplayercore.usecase.entity.ChannelPropertyBO

interface ChannelPropertyMapper {
    fun mapMainAndIcon(channelProperty: ChannelPropertyBO): Pair<Boolean, String>
    fun mapTitleAndIcon(channelProperty: ChannelPropertyBO, pageTitle: String): Pair<String, String>
}
