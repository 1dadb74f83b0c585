/*
 * Turns each Resource status from InsightRepository's live data into changes on
 * HashtagInsightFragment. LOADING shows the loading dialog, ERROR dismisses it and toasts the
 * message, and SUCCESS rebuilds the hashtag rows and dismisses it.
 */
package com.ixlenex.adam.insight.hashtag;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.ixlenex.adam.insight.a.Resource;
import com.ixlenex.adam.insight.a.InsightEventType;
import com.ixlenex.adam.util.AppUtils;

final class HashtagStateObserver implements Observer {
    private HashtagInsightFragment fragment;

    HashtagStateObserver(HashtagInsightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(@Nullable Object o) {
        Resource event = (Resource) o;
        int status = event.status;
        if (status == InsightEventType.LOADING) {
            // loadingDialog is only assigned in onCreateView, hence the check.
            if (fragment.loadingDialog != null)
                fragment.loadingDialog.show();
        } else if (status == InsightEventType.ERROR) {
            if (fragment.loadingDialog != null)
                fragment.loadingDialog.dismiss();
            AppUtils.showToast(event.message);
        } else {
            // Statuses other than LOADING and ERROR land here. Each one dismisses the dialog, but
            // only SUCCESS re-reads the hashtags.
            if (status == InsightEventType.SUCCESS)
                fragment.populateHashtags();
            if (fragment.loadingDialog != null)
                fragment.loadingDialog.dismiss();
        }
    }
}
