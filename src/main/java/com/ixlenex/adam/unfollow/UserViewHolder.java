/*
 * Holds the views of one unfollow_item_layout row, found once when the holder is created.
 * onBindViewHolder and the follow and unfollow callbacks can then change them without searching
 * again. unfollowButton serves as both the follow and the unfollow button, and
 * setFollowButtonState sets its label.
 */
package com.ixlenex.adam.unfollow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.adam.unfollowgh.R;

final class UserViewHolder extends RecyclerView.ViewHolder {
  View itemRoot;
  SimpleDraweeView headerImage;
  TextView userNameView;
  TextView fullNameView;
  TextView unfollowButton;
  ProgressBar progressBar;

  public UserViewHolder(View itemView) {
    super(itemView);
    itemRoot = itemView.findViewById(R.id.id_item_root);
    headerImage = itemView.findViewById(R.id.id_item_header);
    userNameView = itemView.findViewById(R.id.id_item_user_name);
    fullNameView = itemView.findViewById(R.id.id_item_full_name);
    unfollowButton = itemView.findViewById(R.id.id_unfollow_btn);
    progressBar = itemView.findViewById(R.id.id_progress);
  }
}
