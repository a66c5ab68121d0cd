/*
 * Keeps cookies in insertion order, each under a key built from its name, domain and path.
 */
package com.velrirex.daidai.http.cookie.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/**
 * Memory cache of cookies. A cookie replaces the one with the same name, domain and path.
 */
public class PersistentCookieStore {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    private static String keyOf(Cookie cookie) {
        // For example, a cookie sid on domain d with path / gets the key sid@d/.
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            // Putting an existing key swaps in the newer cookie but keeps the old cookie's
            // position in the LinkedHashMap.
            cookies.put(keyOf(cookie), cookie);
        }
    }

    public void remove(Cookie cookie) {
        cookies.remove(keyOf(cookie));
    }

    public List<Cookie> all() {
        // Returns a copy, so a caller can remove cookies while walking it, as
        // CookieStore.loadForRequest does.
        return new ArrayList<>(cookies.values());
    }

    public void clear() {
        cookies.clear();
    }
}
