/*
 * A persistent OkHttp cookie jar that can also store a session cookie for the account host, built
 * from a session string. Its clear also empties the persistor.
 */
package app.network

import android.net.Uri
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.CookieCache
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor
import java.net.URI
import java.net.URISyntaxException
import java.util.Calendar
import okhttp3.Cookie
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class SessionCookieJar(cache: CookieCache?, val cookiePersistor: CookiePersistor?) :
    PersistentCookieJar(cache, cookiePersistor) {

    override fun clear() {
        // Removes every cookie the persistor loads, then lets the parent jar clear itself.
        cookiePersistor?.removeAll(cookiePersistor.loadAll())
        super.clear()
    }

    @Throws(URISyntaxException::class)
    fun saveSession(sessionId: String) {
        val httpUrl: HttpUrl? = URI("https://account.streamapp.example/").toHttpUrlOrNull()
        if (httpUrl != null) {
            val cookie: Cookie? = buildSessionCookie(sessionId)
            if (cookie != null) {
                saveFromResponse(
                    httpUrl,
                    arrayListOf(cookie)
                )
            }
        }
    }

    /**
     * Expects exactly two space-separated parts, name then value: "sid abc" gives the cookie
     * sid=abc, while "sid" or "a b c" gives null. The cookie is secure, httpOnly and bound to the
     * account host.
     */
    private fun buildSessionCookie(sessionId: String): Cookie? {
        val splittedSessionId: List<String> = sessionId.split(" ")
        return if (splittedSessionId.size == 2) {
            Cookie.Builder()
                .domain(Uri.parse("https://account.streamapp.example/").host ?: return null)
                .name(splittedSessionId[0])
                .value(splittedSessionId[1])
                .secure()
                .expiresAt(sessionExpiry())
                .httpOnly()
                .build()
        } else {
            null
        }
    }

    // The session cookie expires five minutes from now.
    private fun sessionExpiry(): Long {
        val calendar: Calendar = Calendar.getInstance()
        calendar.add(Calendar.MINUTE, 5)
        return calendar.timeInMillis
    }
}
