/*
 * Converts a subscription response, turning its code string into a PurchaseResult; the result and
 * description are passed through as they are.
 */
package app.mapper

import app.model.PackageSubscriptionResponse
import app.model.PurchaseResult
import com.velrilix.atresplayercore.usecase.entity.PackageSubscriptionResponseBO
import javax.inject.Inject

class PackageSubscriptionMapperImpl @Inject constructor() : PackageSubscriptionMapper {
    override fun map(input: PackageSubscriptionResponseBO): PackageSubscriptionResponse {
        val logoUrl = input.result
        val code = input.code
        // The code must equal an enum name exactly, and any code that matches no PurchaseResult
        // name falls back to PurchaseResult.OK.
        val resultCode = PurchaseResult.values().firstOrNull { it.name == code }?:PurchaseResult.OK
        val description = input.description
        return PackageSubscriptionResponse(logoUrl,resultCode,description)
    }
}
