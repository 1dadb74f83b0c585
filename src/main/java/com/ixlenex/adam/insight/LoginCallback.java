/*
 * Handles the result of ApiClient.login. On success it opens UnfollowActivity and closes the login
 * screen. On failure it shows the error under the password field, re-enables the login button and
 * records the reason with Flurry.
 */
package com.ixlenex.adam.insight;

import android.text.TextUtils;

import com.flurry.android.FlurryAgent;
import com.ixlenex.adam.insta.RequestCallback;
import com.yy.adam.unfollowgh.R;

import java.util.HashMap;
import java.util.Map;

final class LoginCallback implements RequestCallback {

    private LoginActivity activity;

    LoginCallback(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object rs) {
        UnfollowActivity.start(activity);
        if (activity.loadingDialog != null){
            activity.loadingDialog.dismiss();
        }
        activity.finish();
    }

    @Override
    public final void onFailure(String error) {
        // A reply containing "checkpoint_required" is replaced by a localized hint string; any
        // other message, including null or empty, is shown as it came.
        if (!TextUtils.isEmpty(error) && error.contains("checkpoint_required")){
            activity.passwordLayout.setError(activity.getString(R.string.check_point_hint));
        } else {
            activity.passwordLayout.setError(error);
        }

        // Undoes the disabling done in LoginClickListener so the user can try again.
        activity.loginButton.setEnabled(true);
        if (activity.loadingDialog != null){
            activity.loadingDialog.dismiss();
        }

        // This null check runs after setError, so only the analytics event gets the "Unknown"
        // substitute.
        if (error == null){
            error = "Unknown";
        }
        Map<String, String> params = new HashMap<>();
        params.put("REASON", error);
        FlurryAgent.logEvent("LOGIN_FAIL", params);
    }
}
