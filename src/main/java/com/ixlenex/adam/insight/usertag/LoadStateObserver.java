/*
 * Drives the loading dialog of a TagInsightFragment from the status of each Resource posted by
 * UserTagStatsManager. LOADING shows the dialog, every other status dismisses it, and ERROR also
 * shows the Resource's message as a toast.
 */
package com.ixlenex.adam.insight.usertag;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.ixlenex.adam.insight.a.Resource;
import com.ixlenex.adam.util.AppUtils;

import static com.ixlenex.adam.insight.a.InsightEventType.*;

final class LoadStateObserver implements Observer {
    private TagInsightFragment fragment;

    LoadStateObserver(TagInsightFragment f){
        this.fragment = f;
    }

    @Override
    public void onChanged(@Nullable Object o){
        Resource resource = (Resource) o;

        switch (resource.status) {
            case LOADING:
                // The dialog is read from the fragment on each change, and the null check covers
                // any change that arrives before onCreateView builds it.
                if (fragment.loadingDialog != null) fragment.loadingDialog.show();
                break;
            case ERROR:
                if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
                AppUtils.showToast(resource.message);
                break;
            case SUCCESS:
                if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
                break;
            // Any status not listed is handled like SUCCESS, so the dialog is never left showing.
            default:
                if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
                break;
        }
    }

}
