/*
 * Click handler for a media row that reads the adapter's activity at click time and opens the
 * bound post's code through AppUtils.openMediaPost.
 */
package com.ixlenex.adam.insight.a;

import android.view.View;

import com.ixlenex.adam.insta.bean.Media;
import com.ixlenex.adam.util.AppUtils;

final class MediaClickListener implements View.OnClickListener
{
	private Media media;
	private MediaAdapter adapter;

	MediaClickListener(MediaAdapter adapter, Media media)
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
