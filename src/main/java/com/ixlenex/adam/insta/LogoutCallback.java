package com.ixlenex.adam.insta;

import b.av;

import com.ixlenex.adam.insta.bean.LogoutRes;
import com.ixlenex.adam.util.AppUtil;

import java.io.IOException;

final class LogoutCallback implements b.j<LogoutRes> {

    private RequestCallback callback;

    LogoutCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void a(av<LogoutRes> logoutRes) {
        AppUtil.logError(ApiClient.TAG, logoutRes.b() + "");
        if (logoutRes.b()) {
            // The login, the cookies and the csrf token are cleared before onSuccess. By the time
            // the listener runs, isLoggedIn returns false and getCsrfToken reads the cookies
            // again.
            UserSession.instance.clearLogin();
            if (ApiClient.cookieJar != null) {
                ApiClient.cookieJar.clear();
            }
            ApiClient.csrfToken = "";

            // Always passes an empty string.
            callback.onSuccess("");
        } else {
            try {
                callback.onFailure(logoutRes.d().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void a(Throwable throwable) {
        AppUtil.log(ApiClient.TAG, throwable.getMessage());
        callback.onFailure(throwable.getMessage());
    }

}
