/*
 * Injectable class with an empty body, holding no state and exposing no methods.
 */
package com.velrilix.atresplayercore.usecase.usecase

import javax.inject.Inject

class DefaultProfileUseCase @Inject constructor() {}
