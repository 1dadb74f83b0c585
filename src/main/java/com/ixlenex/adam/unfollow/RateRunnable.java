/*
 * Runs the one-time rating prompt for the adapter's activity, read when the runnable runs rather
 * than when it was posted.
 */
package com.ixlenex.adam.unfollow;

final class RateRunnable implements Runnable {
  private UnfollowAdapter adapter;

  RateRunnable(UnfollowAdapter unfollowAdapter) {
    adapter = unfollowAdapter;
  }

  @Override
  public final void run() {
    RateHelper.showRateDialog(adapter.activity);
  }
}
