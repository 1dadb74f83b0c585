/*
 * Shows the activity's interstitial ad as soon as it finishes loading, and skips the show when the
 * activity holds no ad.
 */
package com.ixlenex.adam.insight;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener extends AdListener
{
	private UnfollowActivity activity;

	InterstitialAdListener(UnfollowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAdLoaded()
	{
		if(activity.interstitialAd != null)
		{
			activity.interstitialAd.show();
		}
	}
}
