// Stand-in for PersistentCookieJar's CookieCache (com.github.franmontiel:PersistentCookieJar), which
// no reachable registry serves: the in-memory side of a PersistentCookieJar.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {

    /** Adds the cookies, replacing any held cookie with the same name, domain, path, secure and host-only flags. */
    void addAll(Collection<Cookie> cookies);

    void clear();
}
