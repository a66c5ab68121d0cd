/*
 * Answers OkHttp's CookieJar calls from PersistentCookieStore and mirrors it into
 * CookieSharedPrefs. Requests read memory only. Every method is synchronized, so concurrent calls
 * work on one store.
 */
package com.velrirex.daidai.http.cookie;

import com.velrirex.daidai.http.cookie.cache.PersistentCookieStore;
import com.velrirex.daidai.http.cookie.persistence.CookieSharedPrefs;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The OkHttp cookie jar of the app: cookies live in the memory cache and are written to shared
 * preferences as they arrive, so a session outlives the process. clearAll empties the memory
 * cache; flush writes the cache as it stands to the preferences.
 */
public class CookieStore implements CookieJar {
    private final PersistentCookieStore cache;
    private final CookieSharedPrefs persistor;

    public CookieStore(PersistentCookieStore cache, CookieSharedPrefs persistor) {
        this.cache = cache;
        this.persistor = persistor;
        // Cookies saved by an earlier process are loaded here, before any request can ask for
        // them.
        cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        // The whole cache is passed, not just the new cookies, because saveAll clears the stored
        // entries before it writes.
        persistor.saveAll(cache.all());
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> valid = new ArrayList<>();
        for (Cookie cookie : cache.all()) {
            // An expired cookie is dropped from memory only; the stored copy goes away at the next
            // saveAll.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                cache.remove(cookie);
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        return valid;
    }

    public synchronized void clearAll() {
        cache.clear();
    }

    public synchronized void flush() {
        persistor.saveAll(cache.all());
    }
}
