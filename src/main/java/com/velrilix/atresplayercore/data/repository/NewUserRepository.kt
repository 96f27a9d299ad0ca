package com.velrilix.atresplayercore.data.repository

import io.reactivex.Completable
import io.reactivex.Single

interface NewUserRepository {
    fun incrementNewUserCount(): Completable
    fun incrementFirstScreenCount(): Completable
    /**
     * Emits whether the stored new-user count is still below two.
     */
    fun isNewUser(): Single<Boolean>

    /** Emits whether the first screen has never been shown (its count is still zero). */
    fun isFirstScreenPending(): Single<Boolean>
}
