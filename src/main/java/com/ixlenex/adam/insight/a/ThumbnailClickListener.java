/*
 * Click handler for a thumbnail that passes the adapter's activity, read at click time, and the
 * bound post's code to AppUtils.openMediaPost.
 */
package com.ixlenex.adam.insight.a;

import android.view.View;

import com.ixlenex.adam.insta.bean.Media;
import com.ixlenex.adam.util.AppUtils;

final class ThumbnailClickListener implements View.OnClickListener
{
	private Media media;
	private ThumbnailAdapter adapter;

	ThumbnailClickListener(ThumbnailAdapter adapter, Media media)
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
