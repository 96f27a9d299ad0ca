/*
 * Declares one operation that emits the user's data as a Single.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.usecase.entity.UserDataBO

import io.reactivex.Single

interface UserDataUseCase {
    fun getUserData(): Single<UserDataBO>
}
