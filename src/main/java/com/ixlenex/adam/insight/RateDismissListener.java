/*
 * Negative button of MainFragment's rate dialog. It dismisses the dialog held in the fragment's
 * rateDialog field, when that field is set.
 */
package com.ixlenex.adam.insight;

import android.content.DialogInterface;

final class RateDismissListener implements DialogInterface.OnClickListener {

    private MainFragment fragment;

    RateDismissListener(MainFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (fragment.rateDialog != null){
            fragment.rateDialog.dismiss();
        }
    }
}
