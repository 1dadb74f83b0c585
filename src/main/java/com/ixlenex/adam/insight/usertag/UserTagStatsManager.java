/*
 * load() asks for the feed of posts that tag the logged-in user and passes this instance to
 * TagLoadCallback, which fills tags. Progress goes out through liveData. The unsynchronized
 * loading flag turns away repeated calls until setLoading(false) or reset(), and reset also
 * empties tags.
 */
package com.ixlenex.adam.insight.usertag;

import android.arch.lifecycle.MutableLiveData;

import com.ixlenex.adam.insight.a.Resource;
import com.ixlenex.adam.insta.ApiClient;
import com.ixlenex.adam.insta.UserSession;
import com.ixlenex.adam.insta.bean.Media;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts you are tagged in, kept in load order; each list page sorts its own copy.
 */
public enum UserTagStatsManager {
    instance;

    static final String TAG = "UserTagStatsManager";

    final List<Media> tags = new ArrayList<>();

    MutableLiveData<Resource<Media>> liveData = new MutableLiveData<>();

    private boolean loading;

    final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final void load() {
        // While a request is under way, a further call publishes nothing and sends no request.
        if (loading) {
            return;
        }
        setLoading(true);
        liveData.setValue(Resource.<Media>loading());
        ApiClient.getUserFeed(UserSession.instance.getLoggedInUserPk(), new TagLoadCallback(this));
    }

    public final void reset() {
        setLoading(false);
        tags.clear();
    }
}
