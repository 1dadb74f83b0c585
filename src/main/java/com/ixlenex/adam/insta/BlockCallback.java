package com.ixlenex.adam.insta;

import b.av;

import com.ixlenex.adam.insta.bean.UnfollowRes;
import com.ixlenex.adam.util.AppUtil;

import java.io.IOException;

/**
 * A null callback is allowed, and the result is then dropped. If reading d() throws IOException,
 * the callback is never called.
 */
final class BlockCallback implements b.j<UnfollowRes> {

    private RequestCallback callback;

    BlockCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void a(av<UnfollowRes> response) {
        if (callback != null) {
            if (response.b()) {
                callback.onSuccess(response.c());
            } else {
                try {
                    callback.onFailure(response.d().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void a(Throwable throwable) {
        AppUtil.log(ApiClient.TAG, throwable.getMessage());
        if (callback != null) {
            callback.onFailure(throwable.getMessage());
        }
    }

}
