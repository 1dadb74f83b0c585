/*
 * Finishes a logout. On a successful response it clears the stored login, every cookie and the
 * cached csrf token, then calls back with an empty string. Otherwise onFailure gets the error body
 * text or the exception message.
 */
package com.ixlenex.adam.insta;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.ixlenex.adam.insta.bean.LogoutRes;
import com.ixlenex.adam.util.LogUtil;

import java.io.IOException;

final class LogoutCallback implements Callback<LogoutRes> {

    private RequestCallback callback;

    LogoutCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Call<LogoutRes> call, Response<LogoutRes> response) {
        LogUtil.logError(ApiClient.TAG, response.isSuccessful() + "");
        if (response.isSuccessful()) {
            UserSession.instance.clearLogin();
            if (ApiClient.cookieJar != null) {
                ApiClient.cookieJar.clear();
            }
            // Setting "" makes getCsrfToken read the cookies again after the next login, instead
            // of reusing the old token.
            ApiClient.csrfToken = "";

            callback.onSuccess("");
        } else {
            try {
                callback.onFailure(response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
                callback.onFailure(e.getMessage());
            }
        }
    }

    @Override
    public final void onFailure(Call<LogoutRes> call, Throwable throwable) {
        LogUtil.log(ApiClient.TAG, throwable.getMessage());
        callback.onFailure(throwable.getMessage());
    }

}
