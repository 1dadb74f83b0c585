/*
 * Click handler that opens the FAQ through AppUtils, using the login screen it was built with as
 * the context.
 */
package com.ixlenex.adam.insight;

import android.view.View;

import com.ixlenex.adam.util.AppUtils;

final class FaqClickListener implements View.OnClickListener {
    private LoginActivity activity;

    FaqClickListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.openFaq(activity);
    }
}
