package app.mapper

import app.model.SubscriptionChangeType
import com.velrilix.atresplayercore.usecase.entity.OfferEventTypeBO
import javax.inject.Inject

/**
 * Matches the offer event by constant. An activation changes no subscription, so it has no
 * counterpart and, like an unlinked offer, becomes TYPE_UNLINKED.
 */
class OfferEventTypeMapperImpl @Inject constructor() : OfferEventTypeMapper {
    override fun toOfferEventType(input: OfferEventTypeBO): SubscriptionChangeType = when (input) {
        OfferEventTypeBO.TYPE_CROSS_GRADE -> SubscriptionChangeType.TYPE_CROSS_GRADE
        OfferEventTypeBO.TYPE_REACTIVATE -> SubscriptionChangeType.TYPE_REACTIVATE
        OfferEventTypeBO.TYPE_UPGRADE -> SubscriptionChangeType.TYPE_UPGRADE
        OfferEventTypeBO.TYPE_DOWNGRADE -> SubscriptionChangeType.TYPE_DOWNGRADE
        OfferEventTypeBO.TYPE_CANCEL_DOWNGRADE -> SubscriptionChangeType.TYPE_CANCEL_DOWNGRADE
        OfferEventTypeBO.TYPE_ACTIVATE, OfferEventTypeBO.TYPE_UNLINKED -> SubscriptionChangeType.TYPE_UNLINKED
    }
}
