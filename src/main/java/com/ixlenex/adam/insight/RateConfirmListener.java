/*
 * Positive button of MainFragment's rate dialog. It opens the rating page through AppUtils, using
 * the fragment's current hosting activity as the context.
 */
package com.ixlenex.adam.insight;

import android.content.DialogInterface;

import com.ixlenex.adam.util.AppUtils;

final class RateConfirmListener implements DialogInterface.OnClickListener {
    private MainFragment fragment;

    RateConfirmListener(MainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.openRatePage(fragment.getActivity());
    }
}
