/*
 * Contract that looks up a price for a platform name, where the emitted price may be null.
 */
package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.Single

interface PlatformPriceUseCase {
    fun getPlatformPrice(platform: String): Single<Double?>
}
