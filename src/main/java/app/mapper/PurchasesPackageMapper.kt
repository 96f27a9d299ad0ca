/*
 * Turns a PurchasesPackageBO into a PurchasePackage through one stateless, injectable method.
 * Arguments are passed by name, so each value lands in its matching parameter whatever the
 * constructor's order.
 */
package app.mapper

import app.model.PurchasePackage
import com.velrilix.atresplayercore.usecase.entity.PurchasesPackageBO
import javax.inject.Inject

/**
 * Copies an acquired package into the UI model, field by field.
 */
class PurchasesPackageMapper @Inject constructor() {

    /**
     * No value is converted or defaulted.
     */
    fun map(input: PurchasesPackageBO) = PurchasePackage(
        user = input.user,
        id = input.id,
        isPremium = input.isPremium,
        name = input.name,
        periodFrequency = input.periodFrequency,
        periodType = input.periodType,
        maxProfiles = input.maxProfiles,
        maxQuality = input.maxQuality,
        allowsDownload = input.allowsDownload,
        cookiesPackage = input.cookiesPackage
    )
}
