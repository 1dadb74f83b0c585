/*
 * Opens the tapped user's profile by username, using the activity the adapter holds at click time,
 * which UnfollowFragment sets in onActivityCreated.
 */
package com.ixlenex.adam.unfollow;

import android.view.View;

import com.ixlenex.adam.insta.bean.User;
import com.ixlenex.adam.util.AppUtils;

final class UserClickListener implements View.OnClickListener {
  private UnfollowAdapter adapter;
  private User user;

  UserClickListener(UnfollowAdapter unfollowAdapter, User user) {
    adapter = unfollowAdapter;
    this.user = user;
  }

  @Override
  public final void onClick(View v) {
    AppUtils.openProfile(adapter.activity, user.username);
  }
}
