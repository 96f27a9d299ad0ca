/*
 * Declares parental control operations: storing a profile PIN and resetting parental control as
 * Completables, and deciding whether content is restricted as an Observable of Boolean.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.ProfileParentalPinBO

import io.reactivex.Completable
import io.reactivex.Observable

interface ParentalControlUseCase {

    fun setProfilePin(profileParentalPinBO: ProfileParentalPinBO): Completable
    fun isContentRestricted(
        contentAgeRating: String?,
        userAgeRating: String?,
        controlChannelId: String?,
        newChannelId: String?,
        showLiveOptions: Boolean
    ): Observable<Boolean>

    fun resetParentalControl(): Completable
}
