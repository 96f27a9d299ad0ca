/*
 * Contract for reading server time; getTime defaults to the same server call, so implementers only
 * need getServerTime.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.DateTimeDTO
import io.reactivex.Observable

interface TimeRepository {
    fun getServerTime(): Observable<DateTimeDTO>

    fun getTime(): Observable<DateTimeDTO> = getServerTime()
}
