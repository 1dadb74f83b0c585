/*
 * Holds the seven views of one user row, found once by id in follow_item_layout when the holder is
 * built, so each bind in UserAdapter only fills in text and images.
 */
package com.ixlenex.adam.insight.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.adam.unfollowgh.R;

final class UserViewHolder extends RecyclerView.ViewHolder
{
	View root;
	SimpleDraweeView header;
	TextView userName;
	TextView fullName;
	TextView followerCount;
	TextView followingCount;
	TextView mediaCount;

	public UserViewHolder(View itemView)
	{
		super(itemView);

		// A null field here means the id is absent from the inflated layout, and binding that
		// field would then fail.
		root = itemView.findViewById(R.id.id_item_root);
		header = itemView.findViewById(R.id.id_header);
		userName = itemView.findViewById(R.id.id_user_name);
		fullName = itemView.findViewById(R.id.id_full_name);
		followerCount = itemView.findViewById(R.id.id_follower_count);
		followingCount = itemView.findViewById(R.id.id_following_count);
		mediaCount = itemView.findViewById(R.id.id_media_count);
	}
}
