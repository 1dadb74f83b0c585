package com.ixlenex.adam.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ixlenex.adam.insight.MainApplication;
import com.ixlenex.adam.insight.OneActivity;
import com.ixlenex.adam.insight.WebviewActivity;

/**
 * Screen helpers shared by the pages: messages, and the pages that open outside the app's lists.
 */
public final class AppUtils {

    public static void openFaq(Activity activity) {
        WebviewActivity.open(activity, "https://policy.example/faq/faq.html");
    }

    /**
     * Opens this package's store page.
     */
    public static void openRatePage(Activity activity) {
        // A null activity opens nothing.
        if (activity != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        }
    }

    public static void showToast(String message) {
        // The application context is used, so a toast can show with no activity at hand.
        Toast.makeText(MainApplication.appContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void openProfile(Activity activity, String username) {
        WebviewActivity.open(activity, "https://photos.example/" + username + "/");
    }

    public static void openMediaPost(Activity activity, String code) {
        WebviewActivity.open(activity, "https://photos.example/p/" + code + "/");
    }

    /**
     * True for the rows that carry a count: the follow lists, a location and a hashtag; the ranking
     * rows have none.
     */
    public static boolean showsCount(int type) {
        // This relies on every page type between FOLLOWER_LOST and NO_FOLLOW_BACK being a follow
        // list. A new constant placed in that numeric range would get a count.
        return (type >= OneActivity.TYPE_PAGE_FOLLOWER_LOST && type <= OneActivity.TYPE_PAGE_NO_FOLLOW_BACK)
                || type == OneActivity.TYPE_PAGE_LOCATION_MEDIA || type == OneActivity.TYPE_PAGE_HASHTAG_MEDIA;
    }
}
