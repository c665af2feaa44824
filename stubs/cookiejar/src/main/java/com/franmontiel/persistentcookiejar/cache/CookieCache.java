package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * Stand-in for PersistentCookieJar's cookie cache.
 */
public interface CookieCache {

    void addAll(Collection<Cookie> cookies);

    /**
     * The library's cache has no cookies(); it is an Iterable<Cookie> instead.
     */
    List<Cookie> cookies();
}
