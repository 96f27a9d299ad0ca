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
     * The Fire TV system feature is what isAmazonDeviceSync checks.
     */
    fun hasAmazonFireTvFeature(): Boolean = isAmazonDeviceSync()
}
