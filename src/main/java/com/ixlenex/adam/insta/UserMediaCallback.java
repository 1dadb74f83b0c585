package com.ixlenex.adam.insta;

import b.av;

import com.ixlenex.adam.insta.bean.FeedRes;
import com.ixlenex.adam.util.AppUtil;

/**
 * Passes c() to onSuccess, or the value of a() to onFailure, depending on b(). Every page of the
 * media run goes through here.
 */
final class UserMediaCallback implements b.j<FeedRes> {

    private RequestCallback callback;

    UserMediaCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void a(av<FeedRes> response) {
        if (response.b()) {
            AppUtil.logError(ApiClient.TAG, "getUserFeed, successful");
            callback.onSuccess(response.c());
        } else {
            AppUtil.logError(ApiClient.TAG, "getUserFeed, fail");
            callback.onFailure(response.a());
        }
    }

    @Override
    public final void a(Throwable throwable) {
        AppUtil.logError(ApiClient.TAG, "onFailure, " + throwable.getMessage());
        callback.onFailure(throwable.getMessage());
    }

}
