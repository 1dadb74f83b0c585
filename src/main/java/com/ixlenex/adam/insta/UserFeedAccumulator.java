/*
 * Collects the items from every feed page into one list and hands it to the outer callback once,
 * on the first page whose more_available is false. A failure is forwarded without the items
 * already collected.
 */
package com.ixlenex.adam.insta;

import com.ixlenex.adam.insta.bean.FeedRes;

import java.util.List;

final class UserFeedAccumulator implements RequestCallback<FeedRes> {

    private List items;

    private RequestCallback callback;

    UserFeedAccumulator(List items, RequestCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(FeedRes data) {
        items.addAll(data.items);
        if (!data.more_available) {
            // all pages loaded
            callback.onSuccess(items);
        }
    }

    @Override
    public final void onFailure(String error) {
        // fail
        callback.onFailure(error);
    }

}
