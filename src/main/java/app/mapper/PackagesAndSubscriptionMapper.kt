package app.mapper

import app.model.PackagesAndSubscriptionVO
import com.velrilix.atresplayercore.usecase.entity.PackagesAndSubscriptionBO

/**
 * Converts a package with its optional subscription into the UI model.
 */
interface PackagesAndSubscriptionMapper {
    fun map(input: PackagesAndSubscriptionBO): PackagesAndSubscriptionVO
}
