package com.ixlenex.adam.insta;

import b.av;

import com.ixlenex.adam.insta.bean.UserInfo;
import com.ixlenex.adam.util.AppUtil;

/**
 * Passes only the user field of c() to onSuccess. On the other branch, the value of a() goes to
 * onFailure.
 */
final class UserInfoCallback implements b.j<UserInfo> {

    private RequestCallback callback;

    UserInfoCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void a(av<UserInfo> response) {
        if (response.b()) {
            AppUtil.logError(ApiClient.TAG, "getUserFeed, successful");
            callback.onSuccess(response.c().user);
        } else {
            AppUtil.logError(ApiClient.TAG, "getUserFeed, fail");
            callback.onFailure(response.a());
        }
    }

    @Override
    public final void a(Throwable throwable) {
        AppUtil.log(ApiClient.TAG, throwable.getMessage());
        callback.onFailure(throwable.getMessage());
    }

}
