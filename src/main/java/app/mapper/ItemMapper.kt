/*
 * Contract for building ItemRowVO rows from live items, checkout offers, content rows and
 * notifications.
 */
package app.mapper

import app.model.CheckoutOffer
import app.model.ItemRowVO
import com.velrilix.atresplayercore.usecase.entity.ItemLiveBO
import com.velrilix.atresplayercore.usecase.entity.ItemRowBO
import com.velrilix.atresplayercore.usecase.entity.NotificationBO

interface ItemMapper {
    fun mapLiveItem(input:ItemLiveBO): ItemRowVO
    fun mapOffer(input: CheckoutOffer): ItemRowVO
    /**
     * Only this conversion may return null; checkChannel and formatUrl default to false and null.
     */
    fun mapItemRow(input:ItemRowBO, checkChannel:Boolean = false, formatUrl: String? = null): ItemRowVO?
    fun mapNotification(input: NotificationBO): ItemRowVO

}
