/*
 * Click handler for UnfollowActivity's rate button; it delegates to showRateDialog, which builds
 * the dialog on first use.
 */
package com.ixlenex.adam.insight;

import android.view.View;

final class RateClickListener implements View.OnClickListener {
    private UnfollowActivity activity;

    RateClickListener(UnfollowActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showRateDialog();
    }
}
