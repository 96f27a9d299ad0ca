/*
 * Injectable UseCaseMarkerA implementation holding a PropertyRepository and a FallbackMapper
 * supplied through its constructor.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.PropertyRepository
import mapper.FallbackMapper

import javax.inject.Inject

class PropertyUseCaseImpl2 @Inject constructor(
    private val propertyRepository: PropertyRepository,
    private val mapper: FallbackMapper
) : UseCaseMarkerA
