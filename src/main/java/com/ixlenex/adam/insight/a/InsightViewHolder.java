/*
 * Looks up the root, name and count views of one insight row once, so InsightAdapter can rebind
 * them without searching the layout.
 */
package com.ixlenex.adam.insight.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yy.adam.unfollowgh.R;

final class InsightViewHolder extends RecyclerView.ViewHolder
{
	View root;
	TextView name;
	TextView count;

	public InsightViewHolder(View itemView)
	{
		super(itemView);

		root = itemView.findViewById(R.id.id_item_root);
		name = itemView.findViewById(R.id.id_item_name);
		count = itemView.findViewById(R.id.id_item_count);
	}
}
