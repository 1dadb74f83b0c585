/*
 * Receives the result of a follow request started from one list row and takes that row out of its
 * loading state. On success, the server's friendship status decides the button label and the
 * user's status (1 following, 3 not following). On failure, the row falls back to status 3 with a
 * toast and a FOLLOW_FAIL analytics event that carries the reason.
 */
package com.ixlenex.adam.unfollow;

import android.text.TextUtils;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.ixlenex.adam.insta.RequestCallback;
import com.ixlenex.adam.insta.bean.UnfollowRes;
import com.ixlenex.adam.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

final class FollowCallback implements RequestCallback {
  private UnfollowClickListener followListener;

  FollowCallback(UnfollowClickListener unfollowClickListener) {
    followListener = unfollowClickListener;
  }

  @Override
  public final void onSuccess(final Object data) {
    UnfollowRes res = (UnfollowRes) data;
    followListener.holder.progressBar.setVisibility(View.GONE);
    followListener.holder.unfollowButton.setVisibility(View.VISIBLE);
    if (res.friendship_status.following) {
      UnfollowAdapter.setFollowButtonState(followListener.holder.unfollowButton, true);
      followListener.user.status = 1;
    } else {
      UnfollowAdapter.setFollowButtonState(followListener.holder.unfollowButton, false);
      followListener.user.status = 3;
    }
  }

  @Override
  public final void onFailure(String errorMessage) {
    // A null or empty message is replaced with a default, so both the toast and the logged REASON
    // carry text.
    if (TextUtils.isEmpty(errorMessage)) {
      errorMessage = "follow fail";
    }
    AppUtils.showToast(errorMessage);
    followListener.user.status = 3;
    followListener.holder.progressBar.setVisibility(View.GONE);
    followListener.holder.unfollowButton.setVisibility(View.VISIBLE);
    UnfollowAdapter.setFollowButtonState(followListener.holder.unfollowButton, false);
    if (errorMessage == null) {
      errorMessage = "Unknown";
    }
    Map<String, String> params = new HashMap<>();
    params.put("REASON", errorMessage);
    FlurryAgent.logEvent("FOLLOW_FAIL", params);
  }
}
