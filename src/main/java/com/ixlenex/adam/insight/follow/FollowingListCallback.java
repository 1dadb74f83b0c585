/*
 * Receives the following request's result for FollowRepository, replacing followingUsers with the
 * returned list and posting the outcome to the repository's status. Replies that come after
 * cancelled is set only clear the loading flag.
 */
package com.ixlenex.adam.insight.follow;

import android.text.TextUtils;

import com.ixlenex.adam.insight.a.Resource;
import com.ixlenex.adam.insta.RequestCallback;
import com.ixlenex.adam.insta.bean.User;
import com.ixlenex.adam.util.LogUtil;

import java.util.List;

/**
 * Handles the following request; shares pendingRequests with FollowerListCallback, so success is
 * posted once both have replied.
 */
final class FollowingListCallback implements RequestCallback {
    private FollowRepository owner;

    FollowingListCallback(FollowRepository owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object o) {
        List followedUsers = (List) o;

        // A cancelled load skips the countdown and keeps the stored list untouched.
        if (this.owner.cancelled.get()) {
            this.owner.setLoading(false);
        } else {
            // The count drops even when the list is null. For example, if the follower reply came
            // first and left 1, this reply reaches 0 and posts success; arriving first, it only
            // stores the list.
            int countDown = this.owner.pendingRequests.decrementAndGet();

            if (followedUsers != null) {
                this.owner.followingUsers.clear();
                this.owner.followingUsers.addAll(followedUsers);
                if (countDown == 0) {
                    this.owner.setLoading(false);
                    // A fresh empty User stands in as the payload; the observers shown check only
                    // the status.
                    this.owner.status.setValue(Resource.success(new User()));
                }
            } else {
                this.owner.abortLoading();
                this.owner.status.setValue(Resource.error("get fail"));
            }
        }
    }

    @Override
    public final void onFailure(String message) {
        LogUtil.log(FollowRepository.TAG, message);
        if (this.owner.cancelled.get()) {
            this.owner.setLoading(false);
        } else {
            // pendingRequests is not decremented on failure; abortLoading is called instead.
            this.owner.abortLoading();

            // Falls back to fixed text, so the error posted is never empty.
            if (TextUtils.isEmpty(message)) {
                message = "get fail";
            }

            this.owner.status.setValue(Resource.error(message));
        }
    }
}
