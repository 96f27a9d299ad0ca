/*
 * Koin module that provides the named OkHttpClient for the version-control Retrofit service, with
 * 60-second connect and read timeouts and an optional interceptor.
 */
package com.velrilix.controlversion.data.di.modules

import android.util.Log
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import java.util.concurrent.TimeUnit

val okHttpModule = module {
    single(named("OkHttpClientVersionControlLibrary")) {
        OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .apply {
                try {
                    // The factory behind this qualifier may return null, in which case nothing is
                    // added; any resolution exception is logged and the client is still built.
                    val interceptor = getOrNull<Interceptor>(named("HttpLoggingInterceptorVersionControlLibrary"))
                    if (interceptor != null) {
                        this.addInterceptor(interceptor)
                    }
                } catch (e: Exception) {
                    Log.e(this@single::class.simpleName, e.toString())
                }
            }
            .build()
    }
}
