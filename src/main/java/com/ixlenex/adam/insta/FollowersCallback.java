package com.ixlenex.adam.insta;

import b.av;

import com.ixlenex.adam.insta.bean.FollowRes;
import com.ixlenex.adam.util.AppUtil;

import java.io.IOException;

/**
 * Passes c() to onSuccess, or the text of d() to onFailure, depending on b(). If reading that text
 * throws IOException, the callback hears nothing.
 */
final class FollowersCallback implements b.j<FollowRes> {

    private RequestCallback callback;

    FollowersCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void a(av<FollowRes> followRes) {
        if (followRes.b()) {
            AppUtil.logError(ApiClient.TAG, "getFollowers, successful");
            callback.onSuccess(followRes.c());
        } else {
            AppUtil.logError(ApiClient.TAG, "getFollowers, fail");
            try {
                callback.onFailure(followRes.d().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void a(Throwable throwable) {
        // getMessage may be null, so onFailure can receive null.
        AppUtil.log(ApiClient.TAG, throwable.getMessage());
        callback.onFailure(throwable.getMessage());
    }
}
