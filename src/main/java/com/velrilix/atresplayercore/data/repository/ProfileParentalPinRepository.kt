/*
 * Contract for recovering a profile's parental PIN and for checking a submitted one, each
 * finishing as a Completable.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.ProfileParentalPinDTO
import io.reactivex.Completable

interface ProfileParentalPinRepository {
    fun recoverParentalPin(): Completable
    fun checkParentalPin(profileParentalPinDTO: ProfileParentalPinDTO): Completable
}
