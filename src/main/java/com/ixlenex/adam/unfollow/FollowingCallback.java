/*
 * Mirrors the followers callback for the following list, without caching: it stores the list in
 * the shared manager and publishes the result when it is the second of the two replies, unless the
 * load was cancelled.
 */
package com.ixlenex.adam.unfollow;

import com.ixlenex.adam.insta.RequestCallback;
import com.ixlenex.adam.insta.bean.User;

import java.util.List;

final class FollowingCallback implements RequestCallback {

    private FollowListManager manager;

    FollowingCallback(FollowListManager manager) {
        this.manager = manager;
    }


    @Override
    public final void onSuccess(Object data) {
        List<User> list = (List<User>) data;
        if (manager.cancelled.get()) {
            // Cancelled
            manager.loading.set(false);
        } else {
            // Reaching zero here means the followers reply has already been stored.
            int more = manager.pendingRequests.decrementAndGet();
            if (list != null) {
                manager.following.clear();
                manager.following.addAll(list);
                if (more == 0) {
                    manager.onListsLoaded();
                }
            } else {
                // List is null
                manager.onLoadFailed("list is null");
            }
        }
    }

    @Override
    public final void onFailure(String error) {
        // A failure arriving after another failure only clears loading, so onLoadFailed publishes
        // a single error.
        if (manager.cancelled.get()) {
            // Cancelled
            manager.loading.set(false);
        } else {
            manager.onLoadFailed(error);
        }
    }
}
