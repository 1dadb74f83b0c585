/*
 * Negative button of MainFragment's logout dialog. It dismisses the dialog the fragment keeps in
 * logoutDialog and does nothing while that field is null.
 */
package com.ixlenex.adam.insight;

import android.content.DialogInterface;

final class LogoutDismissListener implements DialogInterface.OnClickListener {
    private MainFragment fragment;

    LogoutDismissListener(MainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (fragment.logoutDialog != null){
            fragment.logoutDialog.dismiss();
        }
    }
}
