/*
 * Receives the result of an unfollow request started from a list row. On success, it sets the
 * button and the user's status from the returned friendship status and posts the one-time rating
 * prompt after 500 ms. On failure, the user stays at status 1 with the unfollow button restored, a
 * toast is shown and UNFOLLOW_FAIL is logged with the reason.
 */
package com.ixlenex.adam.unfollow;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.ixlenex.adam.insta.RequestCallback;
import com.ixlenex.adam.insta.bean.UnfollowRes;
import com.ixlenex.adam.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

final class UnfollowCallback implements RequestCallback {
  private UnfollowClickListener unfollowListener;

  UnfollowCallback(UnfollowClickListener unfollowClickListener) {
    unfollowListener = unfollowClickListener;
  }

  @Override
  public final void onSuccess(final Object data) {
    UnfollowRes res = (UnfollowRes) data;
    unfollowListener.holder.progressBar.setVisibility(View.GONE);
    unfollowListener.holder.unfollowButton.setVisibility(View.VISIBLE);
    if (res.friendship_status.following) {
      UnfollowAdapter.setFollowButtonState(unfollowListener.holder.unfollowButton, true);
      unfollowListener.user.status = 1;
    } else {
      UnfollowAdapter.setFollowButtonState(unfollowListener.holder.unfollowButton, false);
      unfollowListener.user.status = 3;
    }
    // new Handler() binds to the calling thread's looper, so this callback must run on a thread
    // that has one, such as the main thread.
    new Handler().postDelayed(new RateRunnable(unfollowListener.adapter), 500);
  }

  @Override
  public final void onFailure(String errorMessage) {
    if (TextUtils.isEmpty(errorMessage)) {
      errorMessage = "Unfollow fail";
    }
    AppUtils.showToast(errorMessage);
    // A failure means the unfollow did not happen, so the row is put back to followed rather than
    // left loading.
    unfollowListener.user.status = 1;
    unfollowListener.holder.progressBar.setVisibility(View.GONE);
    unfollowListener.holder.unfollowButton.setVisibility(View.VISIBLE);
    UnfollowAdapter.setFollowButtonState(unfollowListener.holder.unfollowButton, true);
    if (errorMessage == null) {
      errorMessage = "Unknown";
    }
    Map<String, String> params = new HashMap<>();
    params.put("REASON", errorMessage);
    FlurryAgent.logEvent("UNFOLLOW_FAIL", params);
  }
}
