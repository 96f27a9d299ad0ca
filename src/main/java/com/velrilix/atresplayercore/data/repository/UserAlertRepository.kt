/*
 * Declares storage for user alerts: read all of them as a Maybe, clear them, insert one, or log
 * one by type and cause.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.UserAlertDTO
import io.reactivex.Maybe

interface UserAlertRepository {
    fun getUserAlerts(): Maybe<List<UserAlertDTO>>
    fun clearUserAlerts()
    fun insertUserAlert(userAlertDTO: UserAlertDTO)
    fun logUserAlert(type: String, cause: String)
}
