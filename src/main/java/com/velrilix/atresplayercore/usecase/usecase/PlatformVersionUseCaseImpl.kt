/*
 * Reads a numeric property named by the platform string and returns it as the price. The map only
 * widens the type to a nullable Double.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.PropertyRepository
import io.reactivex.Single
import javax.inject.Inject

class PlatformVersionUseCaseImpl @Inject constructor(
    private val propertyRepository: PropertyRepository
) : PlatformPriceUseCase {

    override fun getPlatformPrice(platform: String): Single<Double?> {
        return propertyRepository.getNumericProperty(platform).map<Double?> { it }
    }
}
