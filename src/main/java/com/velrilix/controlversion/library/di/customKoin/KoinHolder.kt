/*
 * Holds an isolated KoinApplication, built from ModuleProviders.providers with the given Android
 * context, which KoinAware reads.
 */
package com.velrilix.controlversion.library.di.customKoin

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import app.modules.ModuleProviders

internal object KoinHolder {

    private var koin: KoinApplication? = null

    @Synchronized
    fun init(context: Context) {

        // Every call replaces any earlier application, and getKoin returns null before the first
        // call.
        koin = koinApplication {
            androidContext(context)
            modules(ModuleProviders.providers)
        }
    }

    fun getKoin(): KoinApplication? {
        return koin
    }
}
