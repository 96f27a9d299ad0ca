/*
 * Passes the repository's per-platform Boolean stream through unchanged, with no mapping, caching
 * or inversion added here.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.PropertyRepository

import io.reactivex.Observable

import javax.inject.Inject

class ForceUpdateUseCaseImpl @Inject constructor(
        private val propertyRepository: PropertyRepository
) : ForceUpdateUseCase {
    override fun observeForceUpdate(platform: String): Observable<Boolean> {
        return propertyRepository.isPlatformEnabled(platform)
    }
}
