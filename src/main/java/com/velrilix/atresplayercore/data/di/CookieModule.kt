/*
 * Provides two SessionCookieJar variants under distinct names. One is backed by SharedPreferences,
 * so its cookies survive restarts. The other has a persistor that drops everything, so its cookies
 * live only in the in-memory SetCookieCache. If construction throws, either provider logs the
 * error and returns null, so injection sites must accept a nullable jar.
 */
package com.velrilix.atresplayercore.data.di

import android.content.Context
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import dagger.Module
import dagger.Provides
import logging.Logger2
import app.network.SessionCookieJar
import okhttp3.Cookie
import javax.inject.Named
import javax.inject.Singleton

@Module(includes = [ApiModule::class])
class CookieModule {
@Singleton
@Provides
@Named("PersistentCookie")
fun providePersistentCookie(applicationContext: Context): SessionCookieJar? {
    return try {
        SessionCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(applicationContext))
    } catch (e: Exception) {
        Logger2.e(e)
        null
    }
}

@Singleton
@Provides
@Named("NoPersistentCookie")
fun provideNoPersistentCookie(): SessionCookieJar? {
    // No shared preferences for this cookie jar
    return try {
        SessionCookieJar(SetCookieCache(), NoOpCookiePersistor())
    } catch (e: Exception) {
        Logger2.e(e)
        null
    }
}

/**
 * Satisfies CookiePersistor with no storage: saves and removals are ignored and loadAll returns an
 * empty list, so nothing is restored at startup.
 */
class NoOpCookiePersistor internal constructor() : CookiePersistor {
    override fun saveAll(cookies: Collection<Cookie>) {}
    override fun loadAll(): List<Cookie> {
        return ArrayList()
    }

    override fun clear() {}
    override fun removeAll(cookies: Collection<Cookie>) {}
}
}
