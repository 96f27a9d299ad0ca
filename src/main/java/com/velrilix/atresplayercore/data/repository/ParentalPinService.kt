/*
 * Retrofit API for the parental PIN: one call requests PIN recovery and the other posts a PIN for
 * checking. Both return the raw response, so callers must inspect its status.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.ProfileParentalPinDTO
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ParentalPinService {

    @GET("/user/v1/parentalpin/recover")
    fun recoverParentalPin(): Observable<retrofit2.Response<Unit>>

    @POST("/user/v1/parentalpin/check")
    fun checkParentalPin(@Body profileParentalPinDTO: ProfileParentalPinDTO): Observable<retrofit2.Response<Unit>>
}
