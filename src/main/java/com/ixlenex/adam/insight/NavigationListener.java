package com.ixlenex.adam.insight;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

import com.yy.adam.unfollowgh.R;

final class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener
{
	private UnfollowActivity activity;

	NavigationListener(UnfollowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onNavigationItemSelected(@NonNull MenuItem item)
	{
		// Keeps the pager page and the title in step with the tapped item: unfollow is page 0, me
		// is page 1, insight is page 2.
		switch (item.getItemId())
		{
			case R.id.item_id_unfollow:
				activity.viewPager.setCurrentItem(0);
				activity.titleView.setText(R.string.label_unfollow);
				break;
			case R.id.item_id_me:
				activity.viewPager.setCurrentItem(1);
				activity.titleView.setText(R.string.label_me);
				break;
			case R.id.item_id_insight:
				activity.viewPager.setCurrentItem(2);
				activity.titleView.setText(R.string.label_insight);
				break;
		}
		// Returning true marks the item as selected even when its id matches neither case.
		return true;
	}
}
