/*
 * RecyclerView adapter for a list of Media posts that shows the first image candidate, the like
 * and comment counts and the caption, without poster details. setMedias replaces the held copy and
 * redraws every row. A row tap passes the post code and the activity set by setActivity to
 * AppUtils.openMediaPost.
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

public final class MediaAdapter extends RecyclerView.Adapter
{
	private List<Media> medias = new ArrayList<>();
	Activity activity;

	public final void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	public final void setMedias(List<Media> medias)
	{
		// A null list leaves the rows as they are; an empty one clears them.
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
		MediaViewHolder viewHolder = (MediaViewHolder) holder;
		if(position >= 0 && position < medias.size() && viewHolder != null)
		{
			Media media = medias.get(position);
			// The aspect ratio is the width over the height of the first candidate, so 1080 by
			// 1080 gives 1.0; the float cast stops integer division from rounding it down.
			viewHolder.image.setAspectRatio((float) media.image_versions2.candidates.get(0).width / media.image_versions2.candidates.get(0).height);
			viewHolder.image.setImageURI(media.image_versions2.candidates.get(0).url);
			viewHolder.likeCount.setText(String.valueOf(media.like_count));
			viewHolder.commentCount.setText(String.valueOf(media.comment_count));
			// With no caption the text is cleared, so a recycled row shows no older caption.
			if(media.caption != null)
			{
				viewHolder.caption.setText(media.caption.text);
			}
			else
			{
				viewHolder.caption.setText("");
			}
			viewHolder.root.setOnClickListener(new MediaClickListener(this, media));
		}
	}

	@NonNull
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hashtag_media_item_layout, parent, false);
		return new MediaViewHolder(view);
	}
}
