/*
 * RecyclerView adapter for a list of Media posts. Each row shows the poster's picture and names,
 * the first image candidate, the like and comment counts and the caption. setMedias replaces the
 * held copy and redraws every row. Tapping a row goes through FeedClickListener, which passes the
 * activity set by setActivity and the post's code to AppUtils.openMediaPost.
 */
package com.ixlenex.adam.insight.a;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenex.adam.insta.bean.Media;
import com.yy.adam.unfollowgh.R;

import java.util.ArrayList;
import java.util.List;

public final class FeedAdapter extends RecyclerView.Adapter
{
	private List<Media> medias = new ArrayList<>();
	Activity activity;

	public final void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	public final void setMedias(List<Media> medias)
	{
		// A null list is ignored and leaves the current rows in place; an empty list clears them.
		if(medias != null)
		{
			this.medias.clear();
			this.medias.addAll(medias);
			notifyDataSetChanged();
		}
	}

	@Override
	public final int getItemCount()
	{
		return medias.size();
	}

	@Override
	public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		FeedViewHolder viewHolder = (FeedViewHolder) holder;
		if(position >= 0 && position < medias.size() && viewHolder != null)
		{
			Media media = medias.get(position);
			if(media.user != null)
			{
				viewHolder.userHeader.setImageURI(media.user.profile_pic_url);
				viewHolder.userName.setText(media.user.username);
				viewHolder.fullName.setText(media.user.full_name);
			}
			// Width over height of the first candidate sets the image shape, so a 1080 by 1350
			// candidate gives 1080/1350 = 0.8; the float cast keeps the fraction that integer
			// division would drop.
			viewHolder.image.setAspectRatio((float) media.image_versions2.candidates.get(0).width / media.image_versions2.candidates.get(0).height);
			viewHolder.image.setImageURI(media.image_versions2.candidates.get(0).url);
			viewHolder.likeCount.setText(String.valueOf(media.like_count));
			viewHolder.commentCount.setText(String.valueOf(media.comment_count));
			if(media.caption != null)
			{
				viewHolder.caption.setText(media.caption.text);
			}
			viewHolder.root.setOnClickListener(new FeedClickListener(this, media));
		}
	}

	@NonNull
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.usertag_item_layout, parent, false);
		return new FeedViewHolder(view);
	}
}
