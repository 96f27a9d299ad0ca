/*
 * Holds an injected RegisterMultiOptionRepository and implements UseCaseMarker, but declares no
 * members of its own.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.RegisterMultiOptionRepository
import javax.inject.Inject

class RegisterMultiOptionUseCaseImpl @Inject constructor(
    private val registerMultiOptionRepository: RegisterMultiOptionRepository
) : UseCaseMarker
