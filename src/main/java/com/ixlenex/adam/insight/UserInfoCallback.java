/*
 * Handles the reply to MainFragment's user info request. Success stores the returned User on the
 * fragment and refreshes the counts. Failure shows a toast and, when the message contains
 * "login_required", sends the user back to the login screen.
 */
package com.ixlenex.adam.insight;

import android.text.TextUtils;

import com.ixlenex.adam.insta.RequestCallback;
import com.ixlenex.adam.insta.bean.User;
import com.ixlenex.adam.util.AppUtils;

final class UserInfoCallback implements RequestCallback {
    private MainFragment fragment;

    UserInfoCallback(MainFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public final void onSuccess(Object rs) {
        // onSuccess expects the result object to be a User.
        User user = (User) rs;
        fragment.showProgress(false);
        fragment.user = user;
        fragment.updateCounts();

    }

    @Override
    public final void onFailure(String error) {
        fragment.showProgress(false);
        AppUtils.showToast(error);
        if (!TextUtils.isEmpty(error) && error.contains("login_required")){
            // LoginActivity.start clears saved users and resets the repositories before showing
            // login, and the host activity is then finished.
            LoginActivity.start(fragment.getActivity());
            fragment.getActivity().finish();
        }
    }
}
