/*
 * Handles the logout reply for MainFragment. Both outcomes hide the fragment's progress bar.
 * Success goes through LoginActivity.start and then closes the hosting activity; failure shows the
 * error in a toast.
 */
package com.ixlenex.adam.insight;

import com.ixlenex.adam.insta.RequestCallback;
import com.ixlenex.adam.util.AppUtils;

final class LogoutCallback implements RequestCallback {

    private MainFragment fragment;

    LogoutCallback(MainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object rs) {
        fragment.showProgress(false);
        // LoginActivity.start clears stored users and resets the repositories before the login
        // screen appears.
        LoginActivity.start(fragment.getActivity());
        fragment.getActivity().finish();
    }

    @Override
    public final void onFailure(String error) {
        fragment.showProgress(false);
        AppUtils.showToast(error);
    }
}
