package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.Single

interface TvDeviceUseCase {
    fun isAmazonDevice(): Single<Boolean>
    fun isLeanbackLauncher(): Single<Boolean>
    /**
     * Blocking counterpart of isAmazonDevice.
     */
    fun isAmazonDeviceSync(): Boolean

    /**
     * The name the player, the ad parameters and the user agent ask isAmazonDeviceSync by.
     */
    fun hasAmazonFireTvFeature(): Boolean = isAmazonDeviceSync()
}
