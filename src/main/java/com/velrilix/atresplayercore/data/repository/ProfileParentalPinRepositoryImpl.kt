/*
 * Calls ParentalPinService to recover or check a parental PIN, then passes each HTTP response
 * through one shared mapper. Both methods therefore succeed and fail the same way.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.ProfileParentalPinDTO
import com.velrilix.atresplayercore.data.error.ProfileApiException
import io.reactivex.Completable
import javax.inject.Inject
import retrofit2.Response

class ProfileParentalPinRepositoryImpl @Inject constructor(
    private val profileParentalControlService: ParentalPinService
) : ProfileParentalPinRepository {
    override fun recoverParentalPin(): Completable =
        profileParentalControlService.recoverParentalPin()
            .flatMapCompletable(::mapParentalResponse)

    override fun checkParentalPin(profileParentalPinDTO: ProfileParentalPinDTO): Completable =
        profileParentalControlService.checkParentalPin(profileParentalPinDTO)
            .flatMapCompletable(::mapParentalResponse)

    /**
     * A 2xx response completes; any other status, for example 403, becomes a ProfileApiException
     * that carries the code and the error body, so callers can inspect why the server refused.
     */
    private fun mapParentalResponse(response: Response<Unit>): Completable =
        if (response.isSuccessful) Completable.complete()
        else Completable.error(ProfileApiException(response.code(), response.errorBody()))
}
