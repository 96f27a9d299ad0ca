/*
 * Declares the Retrofit calls that list the user's profiles and select one of them.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.ProfilesDTO
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ProfilesApi {

    /**
     * These paths have no leading slash, so Retrofit resolves them against the base URL's path
     * rather than its root; the list call keeps the raw Response.
     */
    @GET("user/v1/profiles")
    fun getProfiles(): Observable<Response<ProfilesDTO>>

    @POST("user/v1/profiles/{profileId}/select")
    fun selectProfile(@Path("profileId") profileId: String): Completable
}
