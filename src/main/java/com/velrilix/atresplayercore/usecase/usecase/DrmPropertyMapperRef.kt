/*
 * Function object that runs a DRM Boolean through accessWithDrm with the stored use case; invoke
 * only forwards to mapDrmProperty.
 */
package com.velrilix.atresplayercore.usecase.usecase

internal class DrmPropertyMapperRef(
    private val playerUseCase: PlayerUseCaseImpl,
) : (Boolean) -> Boolean {
    fun mapDrmProperty(prop: Boolean): Boolean = accessWithDrm(playerUseCase, prop)

    override fun invoke(withDrm: Boolean): Boolean = mapDrmProperty(withDrm)
}
