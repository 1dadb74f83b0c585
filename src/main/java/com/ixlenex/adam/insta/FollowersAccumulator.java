/*
 * Collects the users from every followers page into one list and calls the outer callback once,
 * when a page arrives with an empty next_max_id; FollowersPageCallback does the paging itself.
 */
package com.ixlenex.adam.insta;

import android.text.TextUtils;

import com.ixlenex.adam.insta.bean.FollowRes;

import java.util.List;

final class FollowersAccumulator implements RequestCallback<FollowRes> {

    private List users;

    private RequestCallback callback;

    FollowersAccumulator(List users, RequestCallback callback) {
        this.users = users;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(FollowRes data) {
        users.addAll(data.users);
        if (TextUtils.isEmpty(data.next_max_id)) {
            callback.onSuccess(users);
        }
    }

    @Override
    public final void onFailure(String error) {
        callback.onFailure(error);
    }

}
