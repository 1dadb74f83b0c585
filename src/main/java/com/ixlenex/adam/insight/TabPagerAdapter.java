/*
 * Feeds a ViewPager from a list of fragments filled by addFragment. The page count is the list
 * size and page n is the nth fragment added, so the order of the addFragment calls fixes the page
 * order.
 */
package com.ixlenex.adam.insight;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

final class TabPagerAdapter extends FragmentPagerAdapter
{
	private List<Fragment> fragments = new ArrayList<>();

	public TabPagerAdapter(FragmentManager fragmentManager)
	{
		super(fragmentManager);
	}

	public final void addFragment(Fragment fragment)
	{
		fragments.add(fragment);
	}

	@Override
	public final int getCount()
	{
		return fragments.size();
	}

	@Override
	public final Fragment getItem(int position)
	{
		return fragments.get(position);
	}
}
