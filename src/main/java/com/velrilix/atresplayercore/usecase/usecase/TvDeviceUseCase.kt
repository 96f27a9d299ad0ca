package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.Single

interface TvDeviceUseCase {
    fun isAmazonDevice(): Single<Boolean>
    fun isLeanbackLauncher(): Single<Boolean>
    /**
     * Blocking counterpart of isAmazonDevice.
     */
    fun isAmazonDeviceSync(): Boolean
}
