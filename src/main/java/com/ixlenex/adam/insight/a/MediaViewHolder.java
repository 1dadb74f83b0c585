/*
 * Caches the five views of one media row, found by id once when the holder is made, so each bind
 * in MediaAdapter only sets their contents.
 */
package com.ixlenex.adam.insight.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.adam.unfollowgh.R;

final class MediaViewHolder extends RecyclerView.ViewHolder
{
	View root;
	SimpleDraweeView image;
	TextView caption;
	TextView likeCount;
	TextView commentCount;

	public MediaViewHolder(View itemView)
	{
		super(itemView);

		// These ids must exist in hashtag_media_item_layout.
		root = itemView.findViewById(R.id.id_item_root);
		image = itemView.findViewById(R.id.id_item_img);
		caption = itemView.findViewById(R.id.id_item_caption);
		likeCount = itemView.findViewById(R.id.id_item_like);
		commentCount = itemView.findViewById(R.id.id_item_comment);
	}
}
