package com.ixlenex.adam.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

/**
 * The cookies a jar holds in memory. Its iterator may remove.
 */
public interface CookieCache extends Iterable<Cookie> {

    /**
     * A cookie replaces the one held under the same name, domain and path.
     */
    void addAll(Collection<Cookie> cookies);

    /**
     * Empties the memory side only; the jar's clear also empties the persistor.
     */
    void clear();
}
