/*
 * Ends the logout flow that ConfirmLogoutListener starts. Success hides the progress bar, opens
 * the login screen and finishes the hosting activity. Failure hides the bar, re-enables the logout
 * button, shows the message and logs LOGOUT_FAIL with the reason, using "Unknown" when it is null.
 */
package com.ixlenex.adam.unfollow;

import com.flurry.android.FlurryAgent;
import com.ixlenex.adam.insight.LoginActivity;
import com.ixlenex.adam.insta.RequestCallback;
import com.ixlenex.adam.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

final class LogoutCallback implements RequestCallback {
  private AccountFragment fragment;

  LogoutCallback(AccountFragment accountFragment) {
    fragment = accountFragment;
  }

  @Override
  public final void onSuccess(final Object data) {
    fragment.showProgress(false);
    LoginActivity.start(fragment.getActivity());
    fragment.getActivity().finish();
  }

  @Override
  public final void onFailure(String errorMessage) {
    fragment.showProgress(false);
    fragment.logoutButton.setEnabled(true);
    AppUtils.showToast(errorMessage);
    if (errorMessage == null) {
      errorMessage = "Unknown";
    }
    Map<String, String> params = new HashMap<>();
    params.put("REASON", errorMessage);
    FlurryAgent.logEvent("LOGOUT_FAIL", params);
  }
}
