package com.ixlenex.adam.insight;

import android.support.v4.view.ViewPager;

import com.yy.adam.unfollowgh.R;

final class PageChangeListener implements ViewPager.OnPageChangeListener
{
	private UnfollowActivity activity;

	PageChangeListener(UnfollowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public final void onPageSelected(int position)
	{
		// Page index and bottom menu item index must match; index 0 is the unfollow page, index 1
		// the me page and index 2 the insight page.
		activity.bottomNav.getMenu().getItem(position).setChecked(true);
		// Other positions leave the title unchanged.
		switch (position)
		{
			case 0:
				activity.titleView.setText(R.string.label_unfollow);
				break;
			case 1:
				activity.titleView.setText(R.string.label_me);
				break;
			case 2:
				activity.titleView.setText(R.string.label_insight);
				break;
		}
	}
}
