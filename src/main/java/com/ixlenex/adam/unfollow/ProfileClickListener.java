/*
 * Opens the signed-in user's profile, passing the hosting activity and the username read from the
 * session singleton at click time.
 */
package com.ixlenex.adam.unfollow;

import android.view.View;

import com.ixlenex.adam.insta.UserSession;
import com.ixlenex.adam.util.AppUtils;

final class ProfileClickListener implements View.OnClickListener {
  private AccountFragment fragment;

  ProfileClickListener(AccountFragment accountFragment) {
    fragment = accountFragment;
  }

  @Override
  public final void onClick(View v) {
    AppUtils.openProfile(fragment.getActivity(), UserSession.instance.getUsername());
  }
}
