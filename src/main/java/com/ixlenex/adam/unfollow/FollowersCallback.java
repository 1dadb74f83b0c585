/*
 * Handles the reply to the followers request. Unless the load was cancelled, it stores the list in
 * the shared manager, caches it through InsightDbManager, and publishes the unfollow result if the
 * following reply already arrived; a null list or a failure reports an error instead.
 */
package com.ixlenex.adam.unfollow;

import com.ixlenex.adam.insight.db.InsightDbManager;
import com.ixlenex.adam.insta.RequestCallback;
import com.ixlenex.adam.insta.bean.User;

import java.util.List;

final class FollowersCallback implements RequestCallback {

    private FollowListManager manager;

    FollowersCallback(FollowListManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess(Object data) {
        List<User> list = (List<User>) data;
        // After a failure elsewhere, only loading is cleared; the list is neither stored nor
        // counted.
        if (manager.cancelled.get()) {
            // Cancelled
            manager.loading.set(false);
        } else {
            // Counts this reply as arrived; zero means the following reply was stored first.
            int more = manager.pendingRequests.decrementAndGet();
            if (list != null) {
                manager.followers.clear();
                manager.followers.addAll(list);
                // cache
                InsightDbManager.instance.cacheUsers(list);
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
        if (manager.cancelled.get()) {
            // Cancelled
            manager.loading.set(false);
        } else {
            manager.onLoadFailed(error);
        }
    }
}
