/*
 * Receives the follower request's result for FollowRepository and writes it into that repository's
 * shared state: a list replaces followerUsers, and an outcome is posted to the repository's status
 * live data. A reply arriving after cancelled is set only turns loading off and posts nothing.
 */
package com.ixlenex.adam.insight.follow;

import android.text.TextUtils;

import com.ixlenex.adam.insight.a.Resource;
import com.ixlenex.adam.insta.RequestCallback;
import com.ixlenex.adam.insta.bean.User;
import com.ixlenex.adam.util.LogUtil;

import java.util.List;

/**
 * Handles the follower request; it counts down the same pendingRequests as
 * FollowingListCallback, and whichever finishes last sets success.
 */
final class FollowerListCallback implements RequestCallback {
    private FollowRepository owner;

    FollowerListCallback(FollowRepository owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object o) {
        List users = (List) o;

        // When cancelled, pendingRequests is not touched and the stored list is kept, so a
        // cancelled load makes no partial update.
        if (this.owner.cancelled.get()) {
            this.owner.setLoading(false);
        } else {
            // Decremented before the null check, so a null list still counts as a reply. With two
            // requests pending, the first reply brings the count to 1 and only stores its list;
            // the second brings it to 0 and posts success.
            int countDown = this.owner.pendingRequests.decrementAndGet();

            if (users != null) {
                this.owner.followerUsers.clear();
                this.owner.followerUsers.addAll(users);
                if (countDown == 0) {
                    this.owner.setLoading(false);
                    // The User passed is a new empty object; the observers shown read only the
                    // status.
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
            // Unlike onSuccess, this path does not decrement pendingRequests; abortLoading runs
            // instead.
            this.owner.abortLoading();

            // A null or empty message is replaced by fixed text, so the posted error always
            // carries a message.
            if (TextUtils.isEmpty(message)) {
                message = "get fail";
            }

            this.owner.status.setValue(Resource.error(message));
        }
    }
}
