/*
 * Turns the Retrofit result of one followers page into a RequestCallback call. In ApiClient that
 * callback is a FollowersPageCallback, so a successful page also starts the request for the next
 * one.
 */
package com.ixlenex.adam.insta;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.ixlenex.adam.insta.bean.FollowRes;
import com.ixlenex.adam.util.LogUtil;

import java.io.IOException;

/**
 * Passes body() to onSuccess, or the text of errorBody() to onFailure, depending on isSuccessful(). If reading that text
 * throws IOException, onFailure gets that exception's message.
 */
final class FollowersCallback implements Callback<FollowRes> {

    private RequestCallback callback;

    FollowersCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Call<FollowRes> call, Response<FollowRes> response) {
        // isSuccessful is true for HTTP codes 200 to 299; any other code, such as 400, takes the
        // error-body branch.
        if (response.isSuccessful()) {
            LogUtil.logError(ApiClient.TAG, "getFollowers, successful");
            callback.onSuccess(response.body());
        } else {
            LogUtil.logError(ApiClient.TAG, "getFollowers, fail");
            try {
                callback.onFailure(response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
                callback.onFailure(e.getMessage());
            }
        }
    }

    @Override
    public final void onFailure(Call<FollowRes> call, Throwable throwable) {
        // Network and conversion failures arrive here instead of in onResponse. The callback gets
        // only the message, which may be null.
        LogUtil.log(ApiClient.TAG, throwable.getMessage());
        callback.onFailure(throwable.getMessage());
    }
}
