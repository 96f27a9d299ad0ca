/*
 * Returns server time by delegating to TimeApi; the interface's default getTime makes this same
 * request.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.DateTimeDTO
import io.reactivex.Observable
import javax.inject.Inject

class TimeRepositoryImpl @Inject constructor(private val timeService:TimeApi) : TimeRepository {
    override fun getServerTime(): Observable<DateTimeDTO> {
        return timeService.getServerTime()
    }
}
