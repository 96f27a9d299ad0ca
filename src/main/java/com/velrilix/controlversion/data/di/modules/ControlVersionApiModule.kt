package com.velrilix.controlversion.data.di.modules

import adapter.FaceCard
import converter.ConverterFactories
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import version.api.VersionService

val controlVersionApiModule = module {
    single {
        // The qualifier here must match the one registered in okHttpModule, or resolution fails.
        Retrofit.Builder()
            .baseUrl("http://localhost/")
            .client(get<OkHttpClient>(named("OkHttpClientVersionControlLibrary")))
            .addConverterFactory(ConverterFactories.format())
            .addCallAdapterFactory(FaceCard.create())
            .build()
            .create(VersionService::class.java)
    }
}
