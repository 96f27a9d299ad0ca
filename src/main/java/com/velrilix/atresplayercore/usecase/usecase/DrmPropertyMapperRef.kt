package com.velrilix.atresplayercore.usecase.usecase

internal class DrmPropertyMapperRef(
    private val playerUseCase: PlayerUseCaseImpl,
) : (Boolean) -> Boolean {
    fun mapDrmProperty(prop: Boolean): Boolean = accessWithDrm(playerUseCase, prop)

    /**
     * Invoking is the same as calling mapDrmProperty directly.
     */
    override fun invoke(p1: Boolean): Boolean = mapDrmProperty(p1)
}
