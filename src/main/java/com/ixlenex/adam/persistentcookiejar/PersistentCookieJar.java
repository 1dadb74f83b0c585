/*
 * OkHttp calls saveFromResponse after each response and loadForRequest before each request. The
 * jar keeps every cookie in the cache and copies the persistent ones to the persistor, which it
 * reads back into the cache when built. All three public methods are synchronized, so iterating
 * the cache never overlaps with adding to it or clearing it.
 */
package com.ixlenex.adam.persistentcookiejar;

import com.ixlenex.adam.persistentcookiejar.cache.CookieCache;
import com.ixlenex.adam.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The client's cookie jar: cookies live in cache, and the persistent ones are saved too, so that a
 * login survives a restart. Expired cookies are dropped.
 */
public class PersistentCookieJar implements CookieJar {

    public final CookieCache cache;

    private final SharedPrefsCookiePersistor persistor;

    public PersistentCookieJar(CookieCache cache, SharedPrefsCookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        // Saved cookies enter the cache at construction; any that have since expired are pruned by
        // the first loadForRequest.
        this.cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        // Session cookies, which have no expiry, stay in memory only and are lost when the process
        // ends.
        List<Cookie> persistent = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                persistent.add(cookie);
            }
        }
        persistor.saveAll(persistent);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            // Every expired cookie is removed from the cache through the iterator and from
            // storage, whether or not it matches this url.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                expired.add(cookie);
                it.remove();
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        persistor.removeAll(expired);
        return valid;
    }

    public synchronized void clear() {
        cache.clear();
        persistor.clear();
    }
}
