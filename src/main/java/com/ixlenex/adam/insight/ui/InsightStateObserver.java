/*
 * Observer that drives LocationInsightFragment from repository load states. LOADING shows the
 * progress dialog, and ERROR hides it and toasts the message. SUCCESS rebuilds the list and then
 * hides the dialog, and any other status only hides it.
 */
package com.ixlenex.adam.insight.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.ixlenex.adam.insight.a.InsightEventType;
import com.ixlenex.adam.insight.a.Resource;
import com.ixlenex.adam.util.AppUtils;

final class InsightStateObserver implements Observer {
    private LocationInsightFragment fragment;

    InsightStateObserver(LocationInsightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(@Nullable Object t) {
        // Every posted value is cast to Resource; anything else throws here.
        Resource resource = (Resource) t;
        switch (resource.status) {
            case InsightEventType.ERROR:
                // The dialog is checked for null because the fragment only builds it in
                // onCreateView.
                if (fragment.progressDialog != null) {
                    fragment.progressDialog.dismiss();
                }
                AppUtils.showToast(resource.message);
                break;
            case InsightEventType.LOADING:
                if (fragment.progressDialog != null) {
                    fragment.progressDialog.show();
                }
                break;
            case InsightEventType.SUCCESS:
                fragment.refreshList();
                // falls through to hide the progress dialog
            default:
                if (fragment.progressDialog != null) {
                    fragment.progressDialog.dismiss();
                }
                break;
        }
    }
}
