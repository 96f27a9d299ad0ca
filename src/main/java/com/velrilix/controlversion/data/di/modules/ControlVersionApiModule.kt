/*
 * Koin single for the VersionService Retrofit client. It uses the OkHttpClient qualified
 * "OkHttpClientVersionControlLibrary" from okHttpModule, so that module must be loaded too. Bodies
 * are handled by Gson and calls are adapted through RxJava2.
 */
package com.velrilix.controlversion.data.di.modules

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import version.api.VersionService

val controlVersionApiModule = module {
    single {
        Retrofit.Builder()
            .baseUrl("http://localhost/")
            .client(get<OkHttpClient>(named("OkHttpClientVersionControlLibrary")))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(VersionService::class.java)
    }
}
