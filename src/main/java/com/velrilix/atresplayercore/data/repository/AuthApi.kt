/*
 * Declares the Retrofit endpoints for login and logout, PIN login, password recovery and change,
 * login upgrade, autologin and fetching the current user. Each call returns an RxJava type, and
 * the request runs only when that type is subscribed.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.AutologinDTO
import com.velrilix.atresplayercore.data.entity.PasswordRequest
import com.velrilix.atresplayercore.data.entity.PinDTO
import com.velrilix.atresplayercore.data.entity.UserDataDTO
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface AuthApi {

    @GET("/auth/v1/logout")
    fun logout(): Completable

    /**
     * The pin argument fills the {id} segment and type fills {key}; with Retrofit's RxJava
     * adapter, the Completable completes on a 2xx reply and errors otherwise.
     */
    @GET("/auth/v1/login/pin/{id}/{key}")
    fun validatePin(
        @Path("id") pin: String,
        @Path("key") type: String
    ): Completable

    /**
     * Sends type as the multipart part named key and parses the reply body into a PinDTO.
     */
    @Multipart
    @POST("/auth/v1/login/pin")
    fun loginWithPin(
        @Part("key") type: String
    ): Observable<PinDTO>

    /**
     * The raw Response is returned, so a rejected login arrives as a non-2xx code rather than as
     * an Observable error; encoded = false lets Retrofit form-encode the username.
     */
    @FormUrlEncoded
    @POST("/auth/v1/login")
    fun login(@Field("username", encoded = false) username: String,
              @Field("password") password: String): Observable<Response<Unit>>

    /**
     * encoded = true sends the email exactly as given, so the caller must pass it already
     * URL-encoded.
     */
    @FormUrlEncoded
    @POST("/auth/v1/recover")
    fun recoverPassword(
        @Field(
            "email",
            encoded = true
        ) email: String
    ): Observable<Response<Unit>>

    @POST("/auth/v1/login/upgrade")
    fun upgradeLogin(): Completable

    @POST("/user/v1/password")
    fun changePassword(@Body passwordRequest: PasswordRequest): Observable<Response<Unit>>

    @POST("/auth/v1/login/auto/uc")
    fun autologin(@Body autologinDTO: AutologinDTO): Observable<AutologinDTO>

    @GET("/user/v1/me")
    fun getMe(): Observable<UserDataDTO>
}
