/*
 * Contract that turns a live item into a live channel card.
 */
package app.mapper

import app.model.LiveChannelCardVO
import com.velrilix.atresplayercore.usecase.entity.ItemLiveBO

interface LiveItemMapper {
    fun mapLiveItem(input: ItemLiveBO): LiveChannelCardVO
}
