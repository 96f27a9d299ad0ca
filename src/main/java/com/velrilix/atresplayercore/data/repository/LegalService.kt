/*
 * Fetches a legal document from a per-call URL as an unparsed response body.
 */
package com.velrilix.atresplayercore.data.repository

import retrofit2.http.GET
import retrofit2.http.Url

import io.reactivex.Single

import okhttp3.ResponseBody

interface LegalService {

    @GET
    fun getLegalDocument(@Url legalUrl: String): Single<ResponseBody>

}
