/*
 * Keeps cookies in memory as host to (key to cookie) and mirrors each host's map to
 * SharedPreferences on every add; the constructor rebuilds the memory map from those preferences.
 * add merges cookies by key and rewrites the host's whole entry, while get filters the host's
 * cookies by expiry and OkHttp's url match; both are synchronized on the store.
 */
package cn.priderex.ebusbar_lib.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 按主机保存 cookie，并写入 SharedPreferences，应用重启后仍然有效。
 * 每个主机一项：键为主机名，值为各 cookie 的 Set-Cookie 文本，一行一个。
 */
public class PersistentCookieStore {
    private static final String COOKIE_PREFS = "CookiePrefsFile";

    private final SharedPreferences cookiePrefs;
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            String host = entry.getKey();
            // Stored lines are reparsed against a plain http url for the host; lines Cookie.parse
            // rejects come back null and are dropped.
            HttpUrl url = HttpUrl.get("http://" + host + "/");
            Map<String, Cookie> hostCookies = new LinkedHashMap<>();
            for (String line : String.valueOf(entry.getValue()).split("\n")) {
                Cookie cookie = Cookie.parse(url, line);
                if (cookie != null) {
                    hostCookies.put(cookieKey(cookie), cookie);
                }
            }
            cookies.put(host, hostCookies);
        }
    }

    public synchronized void add(HttpUrl url, List<Cookie> newCookies) {
        // Cookies are grouped by the request host, not by the cookie's domain attribute.
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            hostCookies = new LinkedHashMap<>();
            cookies.put(url.host(), hostCookies);
        }
        for (Cookie cookie : newCookies) {
            // 过期的 cookie 表示删除
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                hostCookies.remove(cookieKey(cookie));
            } else {
                hostCookies.put(cookieKey(cookie), cookie);
            }
        }
        // Rewrites the full host entry, one Set-Cookie text per line, so the saved entry matches
        // the in-memory map after each add.
        StringBuilder text = new StringBuilder();
        for (Cookie cookie : hostCookies.values()) {
            text.append(cookie.toString()).append('\n');
        }
        cookiePrefs.edit().putString(url.host(), text.toString()).apply();
    }

    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies != null) {
            for (Cookie cookie : hostCookies.values()) {
                // Expired cookies are skipped here but not removed.
                if (cookie.expiresAt() >= System.currentTimeMillis() && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    /**
     * Identity is name plus domain plus path, e.g. name sid, domain h, path / gives sid@h/, so a
     * new cookie with all three equal replaces the old one.
     */
    private static String cookieKey(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }
}
