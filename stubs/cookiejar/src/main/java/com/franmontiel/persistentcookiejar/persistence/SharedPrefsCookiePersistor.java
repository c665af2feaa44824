package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor; it keeps the cookies in memory
 * for the life of the process.
 */
public class SharedPrefsCookiePersistor implements CookiePersistor {

    private final List<Cookie> cookies = new ArrayList<>();

    public SharedPrefsCookiePersistor(Context context) {
    }

    @Override
    public synchronized List<Cookie> loadAll() {
        return new ArrayList<>(cookies);
    }

    @Override
    public synchronized void saveAll(Collection<Cookie> newCookies) {
        // Duplicates are appended here; the library overwrites each cookie's stored entry by key.
        cookies.addAll(newCookies);
    }
}
