/*
 * Stores each cookie as a JSON string in the "CookiePersistence" preferences, under the same key
 * form SetCookieCache uses. Saving a cookie therefore replaces any stored one with the same
 * scheme, domain, path and name. loadAll rebuilds cookies from every entry. saveAll, removeAll and
 * clear write through commit, which finishes writing before it returns.
 */
package com.ixlenex.adam.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps persistent cookies in SharedPreferences, one entry a cookie, so that they outlive the
 * process.
 */
public class SharedPrefsCookiePersistor {

    private final SharedPreferences preferences;

    public SharedPrefsCookiePersistor(Context context) {
        preferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    /**
     * saveAll and removeAll must build the same key; if the form changes, removeAll no longer
     * reaches entries saved under the old form.
     */
    private static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        // A value that is not a String throws ClassCastException and is caught below like bad
        // JSON.
        for (Object value : preferences.getAll().values()) {
            try {
                JSONObject json = new JSONObject((String) value);
                Cookie.Builder builder = new Cookie.Builder()
                        .name(json.getString("name"))
                        .value(json.getString("value"))
                        .expiresAt(json.getLong("expiresAt"))
                        .path(json.getString("path"));
                // hostOnlyDomain makes the rebuilt cookie match only that exact host again, while
                // domain() would also match its subdomains.
                if (json.getBoolean("hostOnly")) {
                    builder.hostOnlyDomain(json.getString("domain"));
                } else {
                    builder.domain(json.getString("domain"));
                }
                // The builder starts without secure and httpOnly, so each flag is only set when
                // the stored value is true.
                if (json.getBoolean("secure")) {
                    builder.secure();
                }
                if (json.getBoolean("httpOnly")) {
                    builder.httpOnly();
                }
                cookies.add(builder.build());
            } catch (JSONException | ClassCastException e) {
                // An unreadable entry is logged and skipped, but it stays in the preferences.
                e.printStackTrace();
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            try {
                JSONObject json = new JSONObject()
                        .put("name", cookie.name())
                        .put("value", cookie.value())
                        .put("expiresAt", cookie.expiresAt())
                        .put("domain", cookie.domain())
                        .put("path", cookie.path())
                        .put("secure", cookie.secure())
                        .put("httpOnly", cookie.httpOnly())
                        .put("hostOnly", cookie.hostOnly());
                // Writing under the key replaces the JSON stored for an older cookie with the same
                // key.
                editor.putString(key(cookie), json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // All puts land in one commit, so a batch is written together.
        editor.commit();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.commit();
    }

    public void clear() {
        // Removes every entry in the file, including any that loadAll could not read.
        preferences.edit().clear().commit();
    }
}
