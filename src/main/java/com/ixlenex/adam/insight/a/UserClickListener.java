/*
 * Click handler for a user row that opens that user's profile by passing the username and the
 * adapter's activity, read at click time, to AppUtils.openProfile.
 */
package com.ixlenex.adam.insight.a;

import android.view.View;

import com.ixlenex.adam.insta.bean.User;
import com.ixlenex.adam.util.AppUtils;

final class UserClickListener implements View.OnClickListener
{
	private User user;
	private UserAdapter adapter;

	UserClickListener(UserAdapter adapter, User user)
	{
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public final void onClick(View v)
	{
		AppUtils.openProfile(adapter.activity, user.username);
	}
}
