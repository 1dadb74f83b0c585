/*
 * Caches the root, the image and the two count views of one thumbnail row, looked up once by id in
 * media_item_layout, so each bind in ThumbnailAdapter only sets content.
 */
package com.ixlenex.adam.insight.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yy.adam.unfollowgh.R;

final class ThumbnailViewHolder extends RecyclerView.ViewHolder
{
	View root;
	SimpleDraweeView image;
	TextView likeCount;
	TextView commentCount;

	public ThumbnailViewHolder(View itemView)
	{
		super(itemView);

		root = itemView.findViewById(R.id.id_item_root);
		image = itemView.findViewById(R.id.id_item_img);
		likeCount = itemView.findViewById(R.id.id_item_like);
		commentCount = itemView.findViewById(R.id.id_item_comment);
	}
}
