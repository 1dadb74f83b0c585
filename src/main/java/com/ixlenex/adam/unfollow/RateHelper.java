/*
 * Asks UnfollowActivity to show its rating dialog at most once, remembering this in a static flag
 * and in the default shared preferences.
 */
package com.ixlenex.adam.unfollow;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixlenex.adam.insight.MainApplication;
import com.ixlenex.adam.insight.UnfollowActivity;

public final class RateHelper {
  private static boolean rateShown;

  public static void showRateDialog(Activity activity) {
    if (rateShown) {
      return;
    }
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainApplication.appContext);
    // After the first call, the static flag skips the preference read. Both the flag and the
    // stored key mark the prompt as used even when the activity is null or of another type, so
    // such a call uses up the one prompt.
    rateShown = sharedPreferences.getBoolean("sp_key_rate_showed", false);
    if (!rateShown) {
      try {
        if (activity != null && activity instanceof UnfollowActivity) {
          ((UnfollowActivity) activity).showRateDialog();
        }
        rateShown = true;
        sharedPreferences.edit().putBoolean("sp_key_rate_showed", true).apply();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
