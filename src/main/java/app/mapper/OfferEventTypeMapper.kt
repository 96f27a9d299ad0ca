/*
 * Declares one conversion from an OfferEventTypeBO to a SubscriptionChangeType.
 */
package app.mapper

import app.model.SubscriptionChangeType
import com.velrilix.atresplayercore.usecase.entity.OfferEventTypeBO

interface OfferEventTypeMapper {
    fun toOfferEventType(input: OfferEventTypeBO): SubscriptionChangeType
}
