/*
 * Dialog button handler that calls AppUtils.openRatePage with the activity, then calls the
 * activity's showRateDialog, whichever button fired.
 */
package com.ixlenex.adam.insight;

import android.content.DialogInterface;

import com.ixlenex.adam.util.AppUtils;

final class RateNiceListener implements DialogInterface.OnClickListener
{
	private UnfollowActivity activity;

	RateNiceListener(UnfollowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		AppUtils.openRatePage(activity);
		activity.showRateDialog();
	}
}
