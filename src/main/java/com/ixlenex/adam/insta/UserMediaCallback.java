package com.ixlenex.adam.insta;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.ixlenex.adam.insta.bean.FeedRes;
import com.ixlenex.adam.util.LogUtil;

/**
 * Passes body() to onSuccess, or the value of message() to onFailure, depending on isSuccessful(). Every page of the
 * media run goes through here.
 */
final class UserMediaCallback implements Callback<FeedRes> {

    private RequestCallback callback;

    UserMediaCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Call<FeedRes> call, Response<FeedRes> response) {
        if (response.isSuccessful()) {
            LogUtil.logError(ApiClient.TAG, "getUserFeed, successful");
            callback.onSuccess(response.body());
        } else {
            LogUtil.logError(ApiClient.TAG, "getUserFeed, fail");
            callback.onFailure(response.message());
        }
    }

    @Override
    public final void onFailure(Call<FeedRes> call, Throwable throwable) {
        LogUtil.logError(ApiClient.TAG, "onFailure, " + throwable.getMessage());
        callback.onFailure(throwable.getMessage());
    }

}
