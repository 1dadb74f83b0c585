/*
 * Binds a list of users to rows showing avatar, username, full name and a follow toggle. Each bind
 * reads the user's status to choose between the spinner and the button, and to pick the button's
 * label. It also attaches new click listeners that capture this user and holder. The callbacks
 * those listeners start write status back into the same User object, so a rebind after scrolling
 * shows the latest state. UnfollowStateObserver fills users, and UnfollowFragment sets activity.
 */
package com.ixlenex.adam.unfollow;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlenex.adam.insta.bean.User;
import com.yy.adam.unfollowgh.R;

import java.util.ArrayList;
import java.util.List;

public final class UnfollowAdapter extends RecyclerView.Adapter {
  Activity activity;
  List<User> users = new ArrayList<>();

  @Override
  public final int getItemCount() {
    return users.size();
  }

  @Override
  public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    UserViewHolder viewHolder = (UserViewHolder) holder;
    // Guards against a stale position. The row then keeps whatever an earlier bind left in it.
    if (position < 0 || position >= users.size()) {
      return;
    }
    final User user = users.get(position);
    viewHolder.headerImage.setImageURI(user.profile_pic_url);
    viewHolder.userNameView.setText(user.username);

    // Null and empty full names both become an empty string.
    viewHolder.fullNameView.setText(TextUtils.isEmpty(user.full_name) ? "" : user.full_name);
    viewHolder.itemRoot.setOnClickListener(new UserClickListener(this, user));
    // 1: 已关注，显示取消关注按钮；2: 请求进行中；3: 未关注，显示关注按钮
    switch (user.status) {
      case 1:
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.unfollowButton.setVisibility(View.VISIBLE);
        setFollowButtonState(viewHolder.unfollowButton, true);
        break;
      case 2:
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        viewHolder.unfollowButton.setVisibility(View.GONE);
        break;
      case 3:
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.unfollowButton.setVisibility(View.VISIBLE);
        setFollowButtonState(viewHolder.unfollowButton, false);
        break;
    }
    // Listeners are replaced on every bind because the holder is reused for different users. A
    // status outside 1 to 3 leaves the spinner and button as the previous bind left them.
    viewHolder.unfollowButton.setOnClickListener(new UnfollowClickListener(this, user, viewHolder));
  }

  @NonNull
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View root = inflater.inflate(R.layout.unfollow_item_layout, parent, false);
    return new UserViewHolder(root);
  }

  /**
   * Shared with the follow and unfollow callbacks. true means the user is followed, so the button
   * offers unfollow on the round_corner background; false offers follow. A null button is ignored.
   */
  static void setFollowButtonState(TextView btn, boolean isFollow) {
    if (btn == null) {
      return;
    }
    if (isFollow) {
      btn.setText(R.string.unfollow);
      btn.setBackgroundResource(R.drawable.round_corner);
    } else {
      btn.setText(R.string.follow);
      btn.setBackgroundResource(R.drawable.round_corner_normal);
    }
  }
}
