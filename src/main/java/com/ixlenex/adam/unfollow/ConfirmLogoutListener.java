/*
 * Handles the positive button of the logout dialog. It shows the progress bar, disables the logout
 * button while the request is pending, and sends the logout with a LogoutCallback that restores
 * them.
 */
package com.ixlenex.adam.unfollow;

import android.content.DialogInterface;

import com.ixlenex.adam.insta.ApiClient;

final class ConfirmLogoutListener implements DialogInterface.OnClickListener {
  private AccountFragment fragment;

  ConfirmLogoutListener(AccountFragment accountFragment) {
    fragment = accountFragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    fragment.showProgress(true);
    fragment.logoutButton.setEnabled(false);
    ApiClient.logout(new LogoutCallback(fragment));
  }
}
