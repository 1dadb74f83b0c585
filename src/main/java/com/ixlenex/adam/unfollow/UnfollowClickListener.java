/*
 * Toggles one row's follow state: status 1 sends an unfollow request, and any other status sends a
 * follow request, each keyed by the user's pk.
 */
package com.ixlenex.adam.unfollow;

import android.view.View;

import com.ixlenex.adam.insta.ApiClient;
import com.ixlenex.adam.insta.bean.User;

final class UnfollowClickListener implements View.OnClickListener {
  final UnfollowAdapter adapter;
  final User user;
  final UserViewHolder holder;

  UnfollowClickListener(UnfollowAdapter unfollowAdapter, User user, UserViewHolder viewHolder) {
    adapter = unfollowAdapter;
    this.user = user;
    holder = viewHolder;
  }

  @Override
  public final void onClick(View v) {
    if (1 == user.status) {
      ApiClient.unfollow(user.pk, new UnfollowCallback(this));
    } else {
      ApiClient.follow(user.pk, new FollowCallback(this));
    }
    // Marks the request as in flight in both the User and the row right after sending. A rebind
    // then shows the spinner until a callback sets status 1 or 3.
    user.status = 2;
    holder.progressBar.setVisibility(View.VISIBLE);
    holder.unfollowButton.setVisibility(View.GONE);
  }
}
