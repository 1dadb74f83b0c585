/*
 * Row click handler that opens the bound post by passing its code and the adapter's activity, read
 * at click time, to AppUtils.openMediaPost.
 */
package com.ixlenex.adam.insight.a;

import android.view.View;

import com.ixlenex.adam.insta.bean.Media;
import com.ixlenex.adam.util.AppUtils;

final class FeedClickListener implements View.OnClickListener
{
	private Media media;
	private FeedAdapter adapter;

	FeedClickListener(FeedAdapter adapter, Media media)
	{
		this.adapter = adapter;
		this.media = media;
	}

	@Override
	public final void onClick(View v)
	{
		AppUtils.openMediaPost(adapter.activity, media.code);
	}
}
