/*
 * Turns the Retrofit result of both follow and unfollow requests into a RequestCallback call. A
 * successful response passes its parsed UnfollowRes body; an unsuccessful one passes the error
 * body text.
 */
package com.ixlenex.adam.insta;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.ixlenex.adam.insta.bean.UnfollowRes;
import com.ixlenex.adam.util.LogUtil;

import java.io.IOException;

/**
 * A null callback is allowed, and the result is then dropped. If reading errorBody() throws IOException,
 * onFailure gets that exception's message.
 */
final class UnfollowCallback implements Callback<UnfollowRes> {

    private RequestCallback callback;

    UnfollowCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Call<UnfollowRes> call, Response<UnfollowRes> response) {
        if (callback != null) {
            if (response.isSuccessful()) {
                // body() can be null on a successful response that has no content; it is passed on
                // as it is.
                callback.onSuccess(response.body());
            } else {
                try {
                    callback.onFailure(response.errorBody().string());
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onFailure(e.getMessage());
                }
            }
        }
    }

    @Override
    public final void onFailure(Call<UnfollowRes> call, Throwable throwable) {
        // Transport failures are logged even when there is no callback, and only their message,
        // which may be null, is passed on.
        LogUtil.log(ApiClient.TAG, throwable.getMessage());
        if (callback != null) {
            callback.onFailure(throwable.getMessage());
        }
    }

}
