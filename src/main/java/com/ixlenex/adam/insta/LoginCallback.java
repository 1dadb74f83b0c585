/*
 * Handles the login response. A successful one is stored in UserSession, and the caller is only
 * told that login succeeded. On failure the caller gets the error body text or the transport
 * exception's message.
 */
package com.ixlenex.adam.insta;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.ixlenex.adam.insta.bean.LoginRes;
import com.ixlenex.adam.util.LogUtil;

import java.io.IOException;

final class LoginCallback implements Callback<LoginRes> {

    private RequestCallback callback;

    LoginCallback(RequestCallback callback) {
        this.callback = callback;
    }


    @Override
    public final void onResponse(Call<LoginRes> call, Response<LoginRes> loginResponse) {
        if (loginResponse.isSuccessful()) {
            LoginRes loginRes = loginResponse.body();
            // setLoginResponse ignores a null body, so in that case any earlier session stays in
            // place.
            UserSession.instance.setLoginResponse(loginRes);
            // The data passed here is always null; callers read the user through the UserSession
            // getters.
            callback.onSuccess(null);
        } else {
            try {
                // If reading this text throws IOException, onFailure gets its message.
                callback.onFailure(loginResponse.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
                callback.onFailure(e.getMessage());
            }
        }
    }

    @Override
    public final void onFailure(Call<LoginRes> call, Throwable throwable) {
        LogUtil.log(ApiClient.TAG, "onFailure, " + throwable.getMessage());
        callback.onFailure(throwable.getMessage());
    }

}
