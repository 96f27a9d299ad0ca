/*
 * Implements the member-less PropertyUseCase interface, receiving a property repository and a
 * mapper through injection.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.PropertyRepository
import javax.inject.Inject
import mapper.PropertyMapper

class PropertyUseCaseImpl @Inject constructor(
    private val propertyRepository: PropertyRepository,
    private val mapper: PropertyMapper
) : PropertyUseCase {

}
