/*
 * Drives media paging. The wrapped callback gets each page first; while more_available is true,
 * ApiClient.getUserMediaPage is called with next_max_id and that same wrapped callback, so
 * wrappers do not nest.
 */
package com.ixlenex.adam.insta;

import com.ixlenex.adam.insta.bean.FeedRes;

final class UserMediaPageCallback implements RequestCallback<FeedRes> {

    private RequestCallback callback;

    private long userId;

    UserMediaPageCallback(RequestCallback callback, long userId) {
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    public final void onSuccess(FeedRes data) {
        // handle found media
        callback.onSuccess(data);

        // request for next page
        if (data.more_available) {
            ApiClient.getUserMediaPage(userId, data.next_max_id, callback);
        }
    }

    @Override
    public final void onFailure(String error) {
        callback.onFailure(error);
    }

}
