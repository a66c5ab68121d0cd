/*
 * Saves and restores cookies through one preferences file, rebuilding each cookie from its stored
 * text and a URL taken from its key.
 */
package com.velrirex.daidai.http.cookie.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies in shared preferences, one entry per cookie in Set-Cookie form, keyed by the
 * address they came from.
 */
public class CookieSharedPrefs {
    private final SharedPreferences prefs;

    public CookieSharedPrefs(Context context) {
        // loadAll reads every key of cookie_prefs as a cookie and saveAll wipes the file, so
        // nothing else belongs in it.
        prefs = context.getSharedPreferences("cookie_prefs", Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (String key : prefs.getAll().keySet()) {
            // Everything after the first '|' is the URL that saveAll built, and Cookie.parse needs
            // it to rebuild the cookie.
            HttpUrl url = HttpUrl.parse(key.substring(key.indexOf('|') + 1));
            // An entry whose URL or text does not parse is skipped rather than failing the whole
            // load.
            Cookie cookie = url == null ? null : Cookie.parse(url, prefs.getString(key, ""));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        // Clearing first makes the stored set equal to the given collection, so cookies absent
        // from it are dropped.
        SharedPreferences.Editor editor = prefs.edit().clear();
        for (Cookie cookie : cookies) {
            // The scheme follows the secure flag, and domain plus path complete the URL the cookie
            // is parsed against on load.
            String url = (cookie.secure() ? "https://" : "http://") + cookie.domain() + cookie.path();
            editor.putString(cookie.name() + "|" + url, cookie.toString());
        }
        // commit writes synchronously, so saveAll returns only after the file has been written.
        editor.commit();
    }
}
