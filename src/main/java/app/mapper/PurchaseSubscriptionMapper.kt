/*
 * Declares one conversion from a PurchaseSubscriptionBO into the PurchaseSubscription model.
 */
package app.mapper

import app.model.PurchaseSubscription
import com.velrilix.atresplayercore.usecase.entity.PurchaseSubscriptionBO

interface PurchaseSubscriptionMapper {
    fun toPurchaseSubscription(input: PurchaseSubscriptionBO): PurchaseSubscription
}
