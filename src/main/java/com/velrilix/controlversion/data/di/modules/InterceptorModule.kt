package com.velrilix.controlversion.data.di.modules

import okhttp3.Interceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module

val interceptorModule = module {
    // Registers a null entry so the lookup in okHttpModule resolves without error and no
    // interceptor is added.
    single(named("HttpLoggingInterceptorVersionControlLibrary")) { null as Interceptor? }
}
