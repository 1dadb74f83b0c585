/*
 * Turns the Retrofit result of ApiClient.getUserInfo into a call on a RequestCallback of User, so
 * callers never see the wrapping response object.
 */
package com.ixlenex.adam.insta;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.ixlenex.adam.insta.bean.UserInfo;
import com.ixlenex.adam.util.LogUtil;

/**
 * Passes only the user field of body() to onSuccess. On the other branch, the value of message() goes to
 * onFailure.
 */
final class UserInfoCallback implements Callback<UserInfo> {

    private RequestCallback callback;

    UserInfoCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
        if (response.isSuccessful()) {
            LogUtil.logError(ApiClient.TAG, "getUserFeed, successful");
            callback.onSuccess(response.body().user);
        } else {
            LogUtil.logError(ApiClient.TAG, "getUserFeed, fail");
            // message() is the HTTP status reason phrase. The error body is not read on this path.
            callback.onFailure(response.message());
        }
    }

    @Override
    public final void onFailure(Call<UserInfo> call, Throwable throwable) {
        // Transport failures pass only the exception message, which may be null.
        LogUtil.log(ApiClient.TAG, throwable.getMessage());
        callback.onFailure(throwable.getMessage());
    }

}
