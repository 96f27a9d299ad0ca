package com.velrilix.controlversion.data.di.modules

import okhttp3.Interceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module

val interceptorModule = module {
    // Registers a null entry so the lookup in okHttpModule resolves without error and no
    // interceptor is added. A factory, since Koin refuses a single that yields null.
    // Slot of the version-control client: the backend-origin interceptor takes the place of null.
    factory(named("HttpLoggingInterceptorVersionControlLibrary")) { null as Interceptor? }
}
