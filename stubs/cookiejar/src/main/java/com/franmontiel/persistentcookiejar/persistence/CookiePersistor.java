package com.franmontiel.persistentcookiejar.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * Stand-in for PersistentCookieJar's cookie persistor.
 */
public interface CookiePersistor {

    List<Cookie> loadAll();

    /**
     * The library's persistor also declares removeAll and clear.
     */
    void saveAll(Collection<Cookie> cookies);
}
