/*
 * Contract for fetching first-access data, with a return type that allows null.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.FirstAccessDTO
import io.reactivex.Observable

interface FirstAccessRepository {
    fun getFirstAccess(): Observable<FirstAccessDTO>?
}
