/*
 * Shows the logout confirmation. It builds the dialog on the first click and stores it in the
 * fragment, so later clicks and onPause use the same instance. ConfirmLogoutListener and
 * CancelLogoutListener handle its two buttons.
 */
package com.ixlenex.adam.unfollow;

import android.view.View;

import com.yy.adam.unfollowgh.R;

import android.support.v7.app.AlertDialog;

final class LogoutClickListener implements View.OnClickListener {
  private AccountFragment fragment;

  LogoutClickListener(AccountFragment accountFragment) {
    fragment = accountFragment;
  }

  @Override
  public final void onClick(View v) {
    if (fragment.logoutDialog == null) {
      fragment.logoutDialog = new AlertDialog.Builder(fragment.getActivity())
          .setTitle(R.string.label_logout)
          .setMessage(R.string.logout_confirm)
          .setPositiveButton(R.string.label_logout, new ConfirmLogoutListener(fragment))
          .setNegativeButton(R.string.label_cancel, new CancelLogoutListener(fragment))
          .create();
    }
    fragment.logoutDialog.show();
  }
}
