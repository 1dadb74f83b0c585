package com.ixlenex.adam.insight.a;

import android.app.Activity;
import android.view.View;

import com.ixlenex.adam.insight.OneActivity;

final class InsightClickListener implements View.OnClickListener
{
	private InsightItem item;
	private InsightAdapter adapter;

	InsightClickListener(InsightAdapter adapter, InsightItem item)
	{
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v)
	{
		// A null activity makes the click do nothing rather than fail. The row name is passed on
		// as the page title.
		Activity activity = adapter.activity;
		if(activity != null)
		{
			OneActivity.open(activity, item.type, item.name);
		}
	}
}
