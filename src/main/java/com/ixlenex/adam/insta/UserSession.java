/*
 * Single app-wide holder of the login state and the device uuid, both kept in the default shared
 * preferences. init restores the saved login response from JSON, and on first run creates a random
 * uuid and saves it. setLoginResponse and clearLogin write the state back, and the getters read
 * fields of the logged-in user, falling back to "" or -1 when there is none. init must run before
 * ApiClient requests, which read uuid.
 */
package com.ixlenex.adam.insta;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixlenex.adam.insta.bean.LoginRes;

import java.util.UUID;

public enum UserSession {

    instance;

    private LoginRes loginResponse;

    /**
     * Set by init. Until then, setLoginResponse and clearLogin change only the in-memory state.
     */
    private Context context;

    /**
     * Null until init runs with a non-null context. ApiClient reads it directly to build request
     * bodies.
     */
    public String uuid;

    public void init(Context context) {
        this.context = context;

        // A null context returns before anything is restored, so uuid and the login keep their
        // previous values.
        if (this.context == null) {
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // restore LoginResponse
        String strJson = preferences.getString("sp_saved_login_response", "");
        // clearLogin stores an empty string, so an empty value here means there is no login.
        if (!TextUtils.isEmpty(strJson)) {
            Gson gson = new Gson();
            this.loginResponse = gson.fromJson(strJson, LoginRes.class);
        }
        // restore uuid
        uuid = preferences.getString("sp_saved_uuid", "");
        // The uuid is generated once and then reused from preferences, so later signed requests
        // carry the same id.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            saveUuid(uuid);
        }
    }

    public void setLoginResponse(LoginRes loginResponse) {
        if (loginResponse == null) {
            return;
        }
        this.loginResponse = loginResponse;
        saveLogin();
    }

    public String getUsername() {
        String username = "";
        if (loginResponse != null && loginResponse.logged_in_user != null
                && loginResponse.logged_in_user.username != null) {
            username = loginResponse.logged_in_user.username;
        }
        return username;
    }

    public String getFullName() {
        String fullname = "";
        if (loginResponse != null && loginResponse.logged_in_user != null
                && loginResponse.logged_in_user.full_name != null) {
            fullname = loginResponse.logged_in_user.full_name;
        }
        return fullname;
    }

    public String getProfilePicUrl() {
        String picUrl = "";
        if (loginResponse != null && loginResponse.logged_in_user != null
                && loginResponse.logged_in_user.profile_pic_url != null) {
            picUrl = loginResponse.logged_in_user.profile_pic_url;
        }
        return picUrl;
    }

    public long getLoggedInUserPk() {
        // -1 means no logged-in user; in that case follow, unfollow and block send it as _uid.
        long pk = -1;
        if (loginResponse != null && loginResponse.logged_in_user != null) {
            pk = loginResponse.logged_in_user.pk;
        }
        return pk;
    }

    public void clearLogin() {
        loginResponse = null;
        // Stores "" instead of removing the key; init treats the two cases the same way.
        saveLogin();
    }

    private void saveLogin() {
        if (context != null) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            if (loginResponse != null) {
                Gson gson = new Gson();
                editor.putString("sp_saved_login_response", gson.toJson(loginResponse));
            } else {
                editor.putString("sp_saved_login_response", "");
            }
            editor.apply();
        }
    }

    private void saveUuid(String uuid) {
        if (context != null) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString("sp_saved_uuid", uuid);
            editor.apply();
        }
    }
}
