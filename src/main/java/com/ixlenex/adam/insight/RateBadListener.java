/*
 * Dialog button handler that ignores which button was pressed and only calls the activity's
 * showRateDialog.
 */
package com.ixlenex.adam.insight;

import android.content.DialogInterface;

final class RateBadListener implements DialogInterface.OnClickListener
{
	private UnfollowActivity activity;

	RateBadListener(UnfollowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.showRateDialog();
	}
}
