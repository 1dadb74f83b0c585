package com.ixlenex.adam.insta;

import b.av;

import com.ixlenex.adam.insta.bean.LoginRes;
import com.ixlenex.adam.util.AppUtil;

import java.io.IOException;

final class LoginCallback implements b.j<LoginRes> {

    private RequestCallback callback;

    LoginCallback(RequestCallback callback) {
        this.callback = callback;
    }


    @Override
    public final void a(av<LoginRes> loginResponse) {
        if (loginResponse.b()) {
            LoginRes loginRes = loginResponse.c();
            // Saved before onSuccess so the listener can read the new login from UserSession.
            // onSuccess itself always receives null.
            UserSession.instance.setLoginResponse(loginRes);
            callback.onSuccess(null);
        } else {
            try {
                // If reading this text throws IOException, the callback is never called.
                callback.onFailure(loginResponse.d().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void a(Throwable throwable) {
        AppUtil.log(ApiClient.TAG, "onFailure, " + throwable.getMessage());
        callback.onFailure(throwable.getMessage());
    }

}
