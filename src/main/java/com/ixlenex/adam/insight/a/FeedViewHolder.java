/*
 * Holds the views of one feed row, looked up once by id when the holder is built, so each bind in
 * FeedAdapter fills them without searching the layout again.
 */
package com.ixlenex.adam.insight.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.adam.unfollowgh.R;

final class FeedViewHolder extends RecyclerView.ViewHolder
{
	View root;
	SimpleDraweeView userHeader;
	TextView userName;
	TextView fullName;
	TextView caption;
	SimpleDraweeView image;
	TextView likeCount;
	TextView commentCount;

	public FeedViewHolder(View itemView)
	{
		super(itemView);

		// Each id must exist in the usertag_item_layout that FeedAdapter inflates; a missing id
		// leaves its field null.
		root = itemView.findViewById(R.id.id_item_root);
		userHeader = itemView.findViewById(R.id.id_item_header);
		userName = itemView.findViewById(R.id.id_item_user_name);
		fullName = itemView.findViewById(R.id.id_item_full_name);
		caption = itemView.findViewById(R.id.id_item_caption);
		image = itemView.findViewById(R.id.id_item_img);
		likeCount = itemView.findViewById(R.id.id_item_like);
		commentCount = itemView.findViewById(R.id.id_item_comment);
	}
}
