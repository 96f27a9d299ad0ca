/*
 * ChromecastUseCase implementation that the injector builds from a property repository and a
 * Chromecast repository.
 */
package com.velrilix.atresplayercore.usecase.usecase

import app.settings.ChromecastRepository
import com.velrilix.atresplayercore.data.repository.PropertyRepository
import javax.inject.Inject

class ChromecastUseCaseImpl @Inject constructor(
    private val propertyRepository: PropertyRepository,
    private val chromecastRepository: ChromecastRepository,
) : ChromecastUseCase {

}
