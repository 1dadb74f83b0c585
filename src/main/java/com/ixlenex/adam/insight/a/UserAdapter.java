/*
 * RecyclerView adapter that lists User rows with profile picture, username, full name and
 * follower, following and media counts. setUsers replaces the held copy and redraws. Tapping a row
 * goes through UserClickListener, which sends the username and the activity set by setActivity to
 * AppUtils.openProfile.
 */
package com.ixlenex.adam.insight.a;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenex.adam.insta.bean.User;
import com.yy.adam.unfollowgh.R;

import java.util.ArrayList;
import java.util.List;

public final class UserAdapter extends RecyclerView.Adapter
{
	private List<User> users = new ArrayList<>();
	Activity activity;

	public final void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	public final void setUsers(List<User> users)
	{
		// A null list keeps the current rows; an empty one clears them.
		if (users != null)
		{
			this.users.clear();
			this.users.addAll(users);
			notifyDataSetChanged();
		}
	}

	@Override
	public final int getItemCount()
	{
		return users.size();
	}

	@Override
	public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		UserViewHolder viewHolder = (UserViewHolder) holder;
		if (position >= 0 && position < users.size())
		{
			User user = users.get(position);
			viewHolder.header.setImageURI(user.profile_pic_url);
			viewHolder.userName.setText(user.username);
			// A null or empty full name is written as an empty string, so a recycled row does not
			// keep an older name.
			viewHolder.fullName.setText(!TextUtils.isEmpty(user.full_name) ? user.full_name : "");
			// Counts print as plain decimal numbers, so 12500 shows as 12500 and is not shortened.
			viewHolder.followerCount.setText(String.valueOf(user.follower_count));
			viewHolder.followingCount.setText(String.valueOf(user.following_count));
			viewHolder.mediaCount.setText(String.valueOf(user.media_count));
			viewHolder.root.setOnClickListener(new UserClickListener(this, user));
		}
	}

	@NonNull
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.follow_item_layout, parent, false);
		return new UserViewHolder(view);
	}
}
