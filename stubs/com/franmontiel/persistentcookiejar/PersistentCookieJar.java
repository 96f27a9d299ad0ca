// Stand-in for PersistentCookieJar (com.github.franmontiel:PersistentCookieJar), which no reachable
// registry serves: an OkHttp CookieJar that keeps every cookie in its cache and the lasting
// (non-session) ones in its persistor, and drops cookies once they expire.
package com.franmontiel.persistentcookiejar;

import com.franmontiel.persistentcookiejar.cache.CookieCache;
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {

    private final CookieCache cache;
    private final CookiePersistor persistor;

    /** The cache starts with the persistor's stored cookies. */
    public PersistentCookieJar(CookieCache cache, CookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        if (cache != null && persistor != null) {
            cache.addAll(persistor.loadAll());
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (cache != null) {
            cache.addAll(cookies);
        }
        if (persistor != null) {
            List<Cookie> lasting = new ArrayList<>();
            for (Cookie cookie : cookies) {
                if (cookie.persistent()) {
                    lasting.add(cookie);
                }
            }
            persistor.saveAll(lasting);
        }
    }

    /** Expired cookies found on the way are removed from the cache and the persistor. */
    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        if (cache == null) {
            return matching;
        }
        List<Cookie> expired = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < now) {
                expired.add(cookie);
                it.remove();
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        if (persistor != null && !expired.isEmpty()) {
            persistor.removeAll(expired);
        }
        return matching;
    }

    /** Forgets every cookie, in memory and in the persistor. */
    public synchronized void clear() {
        if (cache != null) {
            cache.clear();
        }
        if (persistor != null) {
            persistor.clear();
        }
    }
}
