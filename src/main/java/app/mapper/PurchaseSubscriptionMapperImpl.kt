package app.mapper

import app.model.Attributes
import app.model.PurchaseSubscription
import com.velrilix.atresplayercore.usecase.entity.PurchaseSubscriptionBO
import javax.inject.Inject

/**
 * The subscription's start becomes purchaseDateTime, its end endDate, its title name and the
 * user's offer offerId; a pending event goes through the injected PendingEventMapper. The
 * renewal flag becomes isRenewable and the recurrent payment agreement the payment method.
 */
class PurchaseSubscriptionMapperImpl @Inject constructor(
    private val pendingEventMapper: PendingEventMapper
) : PurchaseSubscriptionMapper {
    override fun toPurchaseSubscription(input: PurchaseSubscriptionBO) = PurchaseSubscription(
        id = input.id,
        packageId = input.packageId,
        status = input.status,
        periodType = input.periodType,
        periodFrequency = input.periodFrequency,
        purchaseDateTime = input.sinceDate,
        endDate = input.untilDate,
        name = input.title,
        offerId = input.userOfferId,
        attributes = input.attributes?.let { Attributes(it.thirdParty) },
        pendingEvent = pendingEventMapper.map(input.pendingEventBO),
        isRenewable = input.renewalPending,
        paymentMethod = input.recurrentAgreementId?.takeIf { it.isNotEmpty() }
    )
}
