/*
 * Positive button of MainFragment's logout dialog. It shows the fragment's progress bar and sends
 * the logout request, leaving every follow-up step to LogoutCallback.
 */
package com.ixlenex.adam.insight;

import android.content.DialogInterface;

import com.ixlenex.adam.insta.ApiClient;

/**
 * Confirms logout. The progress bar stays visible until LogoutCallback replies.
 */
final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    private MainFragment fragment;

    LogoutConfirmListener(MainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.showProgress(true);
        // Each click builds a new LogoutCallback bound to the same fragment.
        ApiClient.logout(new LogoutCallback(fragment));
    }
}
