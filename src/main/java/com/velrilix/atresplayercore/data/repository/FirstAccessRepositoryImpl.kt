/*
 * Fetches first-access data by delegating to PropertyService.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.FirstAccessDTO
import io.reactivex.Observable
import javax.inject.Inject

class FirstAccessRepositoryImpl @Inject constructor(
    private val propertiesService: PropertyService
) : FirstAccessRepository {

    /**
     * Kotlin lets this override narrow the nullable return to non-null; map { it } passes each
     * item through unchanged.
     */
    override fun getFirstAccess(): Observable<FirstAccessDTO> =
        propertiesService.getFirstAccess().map { it }
}
