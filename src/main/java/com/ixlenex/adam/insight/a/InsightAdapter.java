/*
 * RecyclerView adapter that lists InsightItem rows, each with a name and, for types that
 * AppUtils.showsCount accepts, a count. setItems replaces the held copy and redraws. A row tap
 * goes to InsightClickListener with the item and this adapter, and the listener reads the activity
 * set by setActivity.
 */
package com.ixlenex.adam.insight.a;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenex.adam.util.AppUtils;
import com.yy.adam.unfollowgh.R;

import java.util.ArrayList;
import java.util.List;

public final class InsightAdapter extends RecyclerView.Adapter
{
	private List<InsightItem> items = new ArrayList<>();
	Activity activity;

	public final void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	public final void setItems(List<InsightItem> items)
	{
		// A null list is ignored; an empty list clears the rows.
		if(items != null)
		{
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public final int getItemCount()
	{
		return items.size();
	}

	@Override
	public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		InsightViewHolder viewHolder = (InsightViewHolder) holder;
		if (position >= 0 && position < items.size() && viewHolder != null)
		{
			InsightItem item = items.get(position);
			viewHolder.name.setText(item.name);
			viewHolder.root.setOnClickListener(new InsightClickListener(this, item));
			// Both branches set visibility, so a recycled row that showed a count does not keep it
			// for a type without one.
			if(AppUtils.showsCount(item.type))
			{
				viewHolder.count.setVisibility(View.VISIBLE);
				viewHolder.count.setText(String.valueOf(item.count));
			}
			else
			{
				viewHolder.count.setVisibility(View.GONE);
			}
		}
	}

	@NonNull
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.insight_item_layout, parent, false);
		return new InsightViewHolder(view);
	}
}
