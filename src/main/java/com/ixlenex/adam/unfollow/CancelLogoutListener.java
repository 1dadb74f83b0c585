/*
 * Dismisses the logout confirmation dialog when its negative button is pressed, leaving the dialog
 * object in the fragment for reuse.
 */
package com.ixlenex.adam.unfollow;

import android.content.DialogInterface;

final class CancelLogoutListener implements DialogInterface.OnClickListener {
  private AccountFragment fragment;

  CancelLogoutListener(AccountFragment accountFragment) {
    fragment = accountFragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (fragment.logoutDialog != null) {
      fragment.logoutDialog.dismiss();
    }
  }
}
