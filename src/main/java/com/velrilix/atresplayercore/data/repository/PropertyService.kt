/*
 * Retrofit interface in which every method calls the same GET endpoint,
 * properties/v1/find/properties. Methods differ only in the key query parameter and in the type
 * the response body is parsed into. Methods with a default key fetch one fixed property when
 * called without arguments. The others require the caller to pass the key, so one method can read
 * many properties of the same shape. Whether a response parses depends on the stored property
 * matching the declared return type.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.entity.ChannelPropertyDTO
import com.velrilix.atresplayercore.data.entity.ConcurrentStringsResponseDTO
import com.velrilix.atresplayercore.data.entity.FirstAccessDTO
import com.velrilix.atresplayercore.data.entity.SibboCmpAllConsentsDTO
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface PropertyService {

    @GET("properties/v1/find/properties")
    fun getChannelProperties(@Query("key") key: String = "channels"): Observable<List<ChannelPropertyDTO>>

    @GET("properties/v1/find/properties")
    fun getExcludedDeeplinks(@Query("key") key: String = "excludedDeeplinks"): Observable<List<String>>

    @GET("properties/v1/find/properties")
    fun getAtemeDisableProperty(@Query("key") key: String = "atemeDisable"): Observable<HashMap<String, Boolean>>

    @GET("properties/v1/find/properties")
    fun getSurveyUrl(@Query("key") key: String = "unsubscribeSurveyUrl"): Observable<HashMap<String, String>>

    /**
     * The key is mandatory here; the body must parse as a single boolean for any key passed.
     */
    @GET("properties/v1/find/properties")
    fun getBooleanProperty(@Query("key") key: String): Observable<Boolean>

    @GET("properties/v1/find/properties")
    fun getConcurrentsText(@Query("key") key: String = "concurrents"): Observable<ConcurrentStringsResponseDTO>

    @GET("properties/v1/find/properties")
    fun getFirstAccess(@Query("key") key: String = "firstAccess.tv"): Observable<FirstAccessDTO>

    /**
     * Returns a Single rather than an Observable, so a subscriber receives exactly one value or an
     * error.
     */
    @GET("properties/v1/find/properties")
    fun getProfileBackgroundLimit(@Query("key") key: String = "maxInactiveTime"): Single<Long>

    /**
     * Generic list reader: any property whose value is a list of strings can be fetched by passing
     * its key.
     */
    @GET("properties/v1/find/properties")
    fun getStringListProperty(@Query("key") key: String): Observable<List<String>>

    @GET("properties/v1/find/properties")
    fun getDevicesListCMPDisabled(@Query("key") key: String = "cmpDisabledDevices"): Observable<List<String>>

    @GET("properties/v1/find/properties")
    fun getSibboCmpAllConsents(@Query("key") key: String): Observable<SibboCmpAllConsentsDTO>

    @GET("properties/v1/find/properties")
    fun getLongProperty(@Query("key") key: String): Observable<Long>

    @GET("properties/v1/find/properties")
    fun getNumericProperty(@Query("key") key: String): Single<Double>

}
