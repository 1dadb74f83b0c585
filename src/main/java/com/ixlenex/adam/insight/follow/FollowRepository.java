package com.ixlenex.adam.insight.follow;

import android.arch.lifecycle.MutableLiveData;

import com.ixlenex.adam.insight.a.Resource;
import com.ixlenex.adam.insight.db.InsightDbManager;
import com.ixlenex.adam.insta.ApiClient;
import com.ixlenex.adam.insta.UserSession;
import com.ixlenex.adam.insta.bean.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Your followers and followings, loaded together, and the follow insight lists made from them.
 */
public enum FollowRepository {
    /**
     * Single instance shared by every screen; the lists stay filled until reset or a failed load.
     */
    instance;

    static final String TAG = "FollowRepository";

    final MutableLiveData<Resource<User>> status = new MutableLiveData<>();

    /**
     * Stops a second load from starting while both requests are out.
     */
    final AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Set by abortLoading; a callback that sees it drops its result.
     */
    final AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * One per request; success is published when both have counted down to zero.
     */
    final AtomicInteger pendingRequests = new AtomicInteger(2);

    /**
     * Filled by the callbacks. User equality is by pk only, so the set methods below match
     * accounts by pk.
     */
    final List<User> followingUsers = new ArrayList<>();

    final List<User> followerUsers = new ArrayList<>();

    public final void load() {
        if (loading.get()) {
            return;
        }
        // Flags and counter are reset before the requests go out, so neither callback sees the
        // previous load's state.
        setLoading(true);
        cancelled.set(false);
        pendingRequests.set(2);
        status.setValue(Resource.<User>loading());
        long userId = UserSession.instance.getLoggedInUserPk();
        ApiClient.getAllFollowings(userId, new FollowingListCallback(this));
        ApiClient.getAllFollowers(userId, new FollowerListCallback(this));
    }

    public final MutableLiveData<Resource<User>> getStatus() {
        return status;
    }

    final void setLoading(boolean loading) {
        this.loading.set(loading);
    }

    /**
     * Ends the load after a failure: the other request's answer is then ignored.
     */
    final void abortLoading() {
        cancelled.set(true);
        setLoading(false);
        followingUsers.clear();
        followerUsers.clear();
    }

    /**
     * The followers cached in the database that no longer follow you.
     */
    public final List<User> getLostFollowers() {
        // Cached users minus current followers, e.g. 10 cached with 7 still following gives 3; an
        // empty follower list returns every cached user.
        List<User> lost = new ArrayList<>(InsightDbManager.instance.getUsers());
        lost.removeAll(followerUsers);
        return lost;
    }

    /**
     * Follow both ways.
     */
    public final List<User> getFriends() {
        // Each getter works on a copy, so the source lists are never changed; order follows the
        // first list.
        List<User> friends = new ArrayList<>(followingUsers);
        friends.retainAll(followerUsers);
        return friends;
    }

    /**
     * Follow you, not followed back.
     */
    public final List<User> getFans() {
        List<User> fans = new ArrayList<>(followerUsers);
        fans.removeAll(followingUsers);
        return fans;
    }

    /**
     * You follow them, they don't follow you back.
     */
    public final List<User> getNonFollowBack() {
        List<User> nonFollowBack = new ArrayList<>(followingUsers);
        nonFollowBack.removeAll(followerUsers);
        return nonFollowBack;
    }

    public final void reset() {
        setLoading(false);
        cancelled.set(false);
        pendingRequests.set(2);
        followingUsers.clear();
        followerUsers.clear();
    }
}
