/*
 * Contract converting a package subscription response business object into the response model.
 */
package app.mapper

import app.model.PackageSubscriptionResponse
import com.velrilix.atresplayercore.usecase.entity.PackageSubscriptionResponseBO

interface PackageSubscriptionMapper {
    fun map(input: PackageSubscriptionResponseBO): PackageSubscriptionResponse
}
