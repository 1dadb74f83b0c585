/*
 * Maps each Resource status posted by FollowRepository onto FollowInsightFragment. LOADING shows
 * its dialog, ERROR dismisses the dialog and toasts the message, and SUCCESS rebuilds the rows and
 * dismisses the dialog.
 */
package com.ixlenex.adam.insight.follow;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.ixlenex.adam.insight.a.Resource;
import com.ixlenex.adam.insight.a.InsightEventType;
import com.ixlenex.adam.util.AppUtils;

final class FollowStateObserver implements Observer {
    private FollowInsightFragment fragment;

    FollowStateObserver(FollowInsightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(@Nullable Object o) {
        Resource event = (Resource) o;
        int status = event.status;
        if (status == InsightEventType.LOADING) {
            // loadingDialog is only assigned in onCreateView, hence the null check.
            if (fragment.loadingDialog != null)
                fragment.loadingDialog.show();
        } else if (status == InsightEventType.ERROR) {
            if (fragment.loadingDialog != null)
                fragment.loadingDialog.dismiss();
            AppUtils.showToast(event.message);
        } else {
            if (status == InsightEventType.SUCCESS)
                fragment.populateItems();
            if (fragment.loadingDialog != null)
                fragment.loadingDialog.dismiss();
        }
    }
}
