/*
 * Enum singleton holding the state of one load of the followers and following lists, which two
 * request callbacks fill in through its shared flags, lists and counter. Each successful reply
 * counts pendingRequests down from 2, and the reply that reaches zero publishes the result; a
 * failure sets cancelled so the other reply is ignored. getResult must run before either reply
 * arrives, because the publishing methods use result directly.
 */
package com.ixlenex.adam.unfollow;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;
import com.ixlenex.adam.insight.a.Resource;
import com.ixlenex.adam.insta.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public enum FollowListManager {

    instance;

    MutableLiveData<Resource<List<User>>> result;

    AtomicBoolean loading = new AtomicBoolean(false);

    AtomicBoolean loaded = new AtomicBoolean(false);

    AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * One count per list request; reset puts it back to 2 before another load.
     */
    AtomicInteger pendingRequests = new AtomicInteger(2);

    List<User> followers = new ArrayList<>();

    List<User> following = new ArrayList<>();

    // Both lists are loaded: publish the users that are followed but do not follow back
    void onListsLoaded() {
        // Set difference by User's equals: following {a,b,c} minus followers {b,d} leaves {a,c}.
        List<User> unfollows = new ArrayList<>();
        unfollows.addAll(following);
        unfollows.removeAll(followers);

        loading.set(false);
        loaded.set(true);
        result.setValue(Resource.success(unfollows));
    }

    void onLoadFailed(String message) {
        // Makes the callback still waiting drop its reply instead of storing or publishing it.
        cancelled.set(true);
        loading.set(false);
        loaded.set(false);
        followers.clear();
        following.clear();

        String reason = TextUtils.isEmpty(message) ? "Get data fail.." : message;
        Map<String, String> params = new HashMap<>();
        params.put("REASON", reason == null ? "Unknown" : reason);
        FlurryAgent.logEvent("GETFOLLOW_FAIL", params);

        result.setValue(Resource.<List<User>>error(reason));
    }

    public final MutableLiveData<Resource<List<User>>> getResult() {
        if (result == null) {
            result = new MutableLiveData<>();
        }
        return result;
    }

    public final void reset() {
        if (result != null) {
            // Replaces the last published value with an empty error.
            result.setValue(Resource.error(""));
        }
        loading.set(false);
        loaded.set(false);
        cancelled.set(false);
        pendingRequests.set(2);
        followers.clear();
        following.clear();
    }
}
