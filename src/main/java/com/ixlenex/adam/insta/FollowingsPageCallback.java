/*
 * Drives followings paging. Each page goes to the wrapped callback first; then, if next_max_id is
 * not empty, ApiClient.getFollowings fetches the next page with that same wrapped callback, which
 * it wraps in a new instance.
 */
package com.ixlenex.adam.insta;

import android.text.TextUtils;

import com.ixlenex.adam.insta.bean.FollowRes;

final class FollowingsPageCallback implements RequestCallback<FollowRes> {

    private RequestCallback callback;

    private long userId;

    FollowingsPageCallback(RequestCallback callback, long userId) {
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    public final void onSuccess(FollowRes data) {
        // handle found followings
        callback.onSuccess(data);

        // request for next page
        if (!TextUtils.isEmpty(data.next_max_id)) {
            ApiClient.getFollowings(userId, data.next_max_id, callback);
        }
    }

    @Override
    public final void onFailure(String error) {
        callback.onFailure(error);
    }

}
