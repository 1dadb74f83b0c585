/*
 * Single host screen for every insight page. open() packs a page type and an optional title into
 * the intent, and onCreate reads them back, picks the matching fragment and title, and places the
 * fragment in the id_frg_stub container. The media, follow and tag list pages receive the page
 * type itself, so one list fragment class serves several variants. The location and hashtag media
 * pages also receive the passed title. Any page type without its own case falls back to the media
 * insight page, including a missing extra.
 */
package com.ixlenex.adam.insight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixlenex.adam.insight.media.MediaInsightFragment;
import com.ixlenex.adam.insight.media.MediaListFragment;
import com.ixlenex.adam.insight.usertag.TagInsightFragment;
import com.ixlenex.adam.insight.usertag.TagListFragment;
import com.ixlenex.adam.insight.follow.FollowInsightFragment;
import com.ixlenex.adam.insight.follow.FollowListFragment;
import com.ixlenex.adam.insight.hashtag.HashtagInsightFragment;
import com.ixlenex.adam.insight.hashtag.HashtagMediaFragment;
import com.ixlenex.adam.insight.ui.LocationInsightFragment;
import com.ixlenex.adam.insight.ui.LocationMediaFragment;
import com.yy.adam.unfollowgh.R;

public class OneActivity extends AppCompatActivity {

    /**
     * Values carried in the "page_index" extra: 1 to 7 are media, 8 to 12 follow, 13 to 19 tags,
     * 20 and 21 location, and 22 and 23 hashtag. Within each group the first value is the insight
     * summary and the rest are its detail pages. TYPE_PAGE_MEDIA_INSIGHT has no case of its own
     * and reaches the media insight page through the default branch.
     */
    public static final int TYPE_PAGE_MEDIA_INSIGHT = 1;
    public static final int TYPE_PAGE_MEDIA_TOP_POPULAR = 2;
    public static final int TYPE_PAGE_MEDIA_TOP_LIKE = 3;
    public static final int TYPE_PAGE_MEDIA_TOP_COMMENT = 4;
    public static final int TYPE_PAGE_MEDIA_LEAST_POPULAR = 5;
    public static final int TYPE_PAGE_MEDIA_LEAST_LIKE = 6;
    public static final int TYPE_PAGE_MEDIA_LEAST_COMMENT = 7;


    public static final int TYPE_PAGE_FOLLOW_INSIGHT = 8;
    public static final int TYPE_PAGE_FOLLOWER_LOST = 9;
    public static final int TYPE_PAGE_FOLLOWER_FRIEND = 10;
    public static final int TYPE_PAGE_MY_FANS = 11;
    public static final int TYPE_PAGE_NO_FOLLOW_BACK = 12;
    public static final int TYPE_PAGE_TAG_INSIGHT = 13;
    public static final int TYPE_PAGE_TAG_POPULAR = 14;
    public static final int TYPE_PAGE_TAG_POPULAR_LIKE = 15;
    public static final int TYPE_PAGE_TAG_POPULAR_COMMENT = 16;
    public static final int TYPE_PAGE_TAG_LEAST_POPULAR = 17;
    public static final int TYPE_PAGE_TAG_LEAST_LIKE = 18;
    public static final int TYPE_PAGE_TAG_LEAST_COMMENT = 19;
    public static final int TYPE_PAGE_LOCATION_INSIGHT = 20;
    public static final int TYPE_PAGE_LOCATION_MEDIA = 21;
    public static final int TYPE_PAGE_HASHTAG_INSIGHT = 22;
    public static final int TYPE_PAGE_HASHTAG_MEDIA = 23;

    private TextView titleView;
    /**
     * Stays 0 when there is no intent and becomes -1 when the extra is missing; both values fall
     * to the default branch.
     */
    private int pageIndex;
    /**
     * Used only by the location and hashtag media pages; it is null when the extra is absent.
     */
    private String pageTitle;

    /**
     * param is stored as "page_title", and callers pass "" for pages whose title comes from a
     * resource. Nothing is started when activity is null.
     */
    public static void open(Activity activity, int pageIndex, String param){
        if (activity != null){
            Intent intent = new Intent(activity, OneActivity.class);
            intent.putExtra("page_index", pageIndex);
            intent.putExtra("page_title", param);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one);

        // getIntExtra returns -1 when page_index is absent, and -1 matches no case.
        if (getIntent() != null){
            pageIndex = getIntent().getIntExtra("page_index", -1);
            pageTitle = getIntent().getStringExtra("page_title");
        }

        Fragment contentFragment = null;
        titleView = findViewById(R.id.id_title);
        // Example: MainFragment's tag button passes 13, which selects TagInsightFragment with the
        // usertags insight title. A value of 16 would select TagListFragment.newInstance(16) with
        // the most-commented title.
        switch (pageIndex){
            case TYPE_PAGE_MEDIA_TOP_POPULAR:
                // The list fragments get pageIndex itself, so the fragment receives the same
                // constant that chose the title here.
                contentFragment = MediaListFragment.newInstance(pageIndex);
                titleView.setText(R.string.title_media_most_popular);
                break;
            case TYPE_PAGE_MEDIA_TOP_LIKE:
                contentFragment = MediaListFragment.newInstance(pageIndex);
                titleView.setText(R.string.title_media_most_like);
                break;
            case TYPE_PAGE_MEDIA_TOP_COMMENT:
                contentFragment = MediaListFragment.newInstance(pageIndex);
                titleView.setText(R.string.title_media_most_comment);
                break;
            case TYPE_PAGE_MEDIA_LEAST_POPULAR:
                contentFragment = MediaListFragment.newInstance(pageIndex);
                titleView.setText(R.string.title_media_least_popular);
                break;
            case TYPE_PAGE_MEDIA_LEAST_LIKE:
                contentFragment = MediaListFragment.newInstance(pageIndex);
                titleView.setText(R.string.title_media_least_like);
                break;
            case TYPE_PAGE_MEDIA_LEAST_COMMENT:
                contentFragment = MediaListFragment.newInstance(pageIndex);
                titleView.setText(R.string.title_media_least_comment);
                break;

            // Insight pages take no arguments, while their list pages below take the page type.
            case TYPE_PAGE_FOLLOW_INSIGHT:
                contentFragment = FollowInsightFragment.newInstance();
                titleView.setText(R.string.title_follow_insight);
                break;
            case TYPE_PAGE_FOLLOWER_LOST:
                contentFragment = FollowListFragment.newInstance(pageIndex);
                titleView.setText(R.string.title_follow_lost);
                break;
            case TYPE_PAGE_FOLLOWER_FRIEND:
                contentFragment = FollowListFragment.newInstance(pageIndex);
                titleView.setText(R.string.title_follow_friends);
                break;
            case TYPE_PAGE_MY_FANS:
                contentFragment = FollowListFragment.newInstance(pageIndex);
                titleView.setText(R.string.title_follow_fans);
                break;
            case TYPE_PAGE_NO_FOLLOW_BACK:
                contentFragment = FollowListFragment.newInstance(pageIndex);
                titleView.setText(R.string.title_follow_non_follow_back);
                break;

            case TYPE_PAGE_TAG_INSIGHT:
                contentFragment = TagInsightFragment.newInstance();
                titleView.setText(R.string.title_usertags_insight);
                break;
            case TYPE_PAGE_TAG_POPULAR:
                contentFragment = TagListFragment.newInstance(pageIndex);
                titleView.setText(R.string.title_usertags_most_popular);
                break;
            case TYPE_PAGE_TAG_POPULAR_LIKE:
                contentFragment = TagListFragment.newInstance(pageIndex);
                titleView.setText(R.string.title_usertags_most_liked);
                break;
            case TYPE_PAGE_TAG_POPULAR_COMMENT:
                contentFragment = TagListFragment.newInstance(pageIndex);
                titleView.setText(R.string.title_usertags_most_comment);
                break;
            case TYPE_PAGE_TAG_LEAST_POPULAR:
                contentFragment = TagListFragment.newInstance(pageIndex);
                titleView.setText(R.string.title_usertags_least_popular);
                break;
            case TYPE_PAGE_TAG_LEAST_LIKE:
                contentFragment = TagListFragment.newInstance(pageIndex);
                titleView.setText(R.string.title_usertags_least_liked);
                break;
            case TYPE_PAGE_TAG_LEAST_COMMENT:
                contentFragment = TagListFragment.newInstance(pageIndex);
                titleView.setText(R.string.title_usertags_least_comment);
                break;

            case TYPE_PAGE_LOCATION_INSIGHT:
                contentFragment = LocationInsightFragment.newInstance();
                titleView.setText(R.string.title_location_insight);
                break;
            case TYPE_PAGE_LOCATION_MEDIA:
                // The title is passed to the fragment unchanged even when it is null or empty;
                // only the on-screen label falls back to the literal "Location".
                contentFragment = LocationMediaFragment.newInstance(pageIndex, pageTitle);
                if (!TextUtils.isEmpty(pageTitle)){
                    titleView.setText(pageTitle);
                } else {
                    titleView.setText("Location");
                }
                break;

            case TYPE_PAGE_HASHTAG_INSIGHT:
                contentFragment = HashtagInsightFragment.newInstance();
                titleView.setText(R.string.title_hashtag_insight);
                break;
            case TYPE_PAGE_HASHTAG_MEDIA:
                // Same handling as the location media page, with "Hashtag" as the fallback label.
                contentFragment = HashtagMediaFragment.newInstance(pageIndex, pageTitle);
                if (!TextUtils.isEmpty(pageTitle)){
                    titleView.setText(pageTitle);
                } else {
                    titleView.setText("Hashtag");
                }
                break;

            // Covers TYPE_PAGE_MEDIA_INSIGHT and any unknown value, so every page type, known or
            // not, assigns a fragment before the transaction.
            default:
                contentFragment = MediaInsightFragment.newInstance();
                titleView.setText(R.string.title_media_insight);
                break;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is already in the stub before adding the new one.
        transaction.replace(R.id.id_frg_stub, contentFragment);
        // commitAllowingStateLoss lets the commit go ahead even after the activity state has been
        // saved, at the cost that this transaction may be lost on restore.
        transaction.commitAllowingStateLoss();

    }

}
