package com.velrilix.controlversion.data.di.modules

import app.network.BackendOriginInterceptor
import okhttp3.Interceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module

val interceptorModule = module {
    // The backend-origin interceptor when the backend.origin setting is given; otherwise a null
    // entry, so the lookup in okHttpModule resolves without error and no interceptor is added.
    // A factory, since Koin refuses a single that yields null.
    factory(named("HttpLoggingInterceptorVersionControlLibrary")) { BackendOriginInterceptor.fromSystemProperty() as Interceptor? }
}
