/*
 * Insight home page shown inside UnfollowActivity's pager. It shows the session user's name and
 * picture and requests fresh user info to fill the follower, following and media counts. The
 * insight buttons open OneActivity with a page type. The rate and logout buttons show lazily built
 * dialogs whose listener classes read the package-visible user, rateDialog and logoutDialog fields
 * and call back into showProgress and updateCounts.
 */
package com.ixlenex.adam.insight;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixlenex.adam.insta.ApiClient;
import com.ixlenex.adam.insta.UserSession;
import com.ixlenex.adam.insta.bean.User;
import com.yy.adam.unfollowgh.R;

public class MainFragment extends Fragment implements View.OnClickListener {
    private SimpleDraweeView headerImage;
    private TextView userNameView;
    private TextView followerCountView;
    private TextView followingCountView;
    private TextView mediaCountView;
    private ImageView logoutButton;
    private ImageView rateButton;
    private ProgressBar progressBar;
    private ImageView mediaInsightButton;
    private ImageView followInsightButton;
    private ImageView tagInsightButton;
    private ImageView locationInsightButton;
    private ImageView hashtagInsightButton;

    /**
     * Set by UserInfoCallback on success. It is null until then, and updateCounts does nothing
     * while it is null.
     */
    User user;
    /**
     * Built on the first rate click and reused afterwards, so the listeners created with it stay
     * bound to this fragment instance.
     */
    AlertDialog rateDialog;
    AlertDialog logoutDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        headerImage = rootView.findViewById(R.id.id_header);
        userNameView = rootView.findViewById(R.id.id_user_name);
        // A NullPointerException while filling the name or picture is printed and ignored. Those
        // views are left unset and view creation goes on.
        try {
            userNameView.setText(UserSession.instance.getUsername());
            headerImage.setImageURI(UserSession.instance.getProfilePicUrl());

        }catch (NullPointerException e){
            e.printStackTrace();
        }
        followerCountView = rootView.findViewById(R.id.id_follower_count);
        followingCountView = rootView.findViewById(R.id.id_following_count);
        mediaCountView = rootView.findViewById(R.id.id_media_count);
        logoutButton = rootView.findViewById(R.id.id_logout);
        logoutButton.setOnClickListener(this);
        rateButton = rootView.findViewById(R.id.id_rate);
        rateButton.setOnClickListener(this);

        progressBar = rootView.findViewById(R.id.id_progress);

        mediaInsightButton = rootView.findViewById(R.id.id_media_insight);
        mediaInsightButton.setOnClickListener(this);
        followInsightButton = rootView.findViewById(R.id.id_follow_insight);
        followInsightButton.setOnClickListener(this);
        tagInsightButton = rootView.findViewById(R.id.id_tag_insight);
        tagInsightButton.setOnClickListener(this);
        locationInsightButton = rootView.findViewById(R.id.id_location_insight);
        locationInsightButton.setOnClickListener(this);
        hashtagInsightButton = rootView.findViewById(R.id.id_hashtag_insight);
        hashtagInsightButton.setOnClickListener(this);

        // The progress bar is shown before the request; UserInfoCallback hides it on either
        // outcome.
        showProgress(true);
        ApiClient.getUserInfo(UserSession.instance.getLoggedInUserPk(), new UserInfoCallback(this));

        // If user is already set from an earlier successful reply, the counts appear at once;
        // otherwise they wait for UserInfoCallback.
        updateCounts();
        return rootView;
    }

    /**
     * Counts are written only when both the user and the views exist, so a callback arriving with
     * no view does nothing. Each count is the decimal text of a user field; for example,
     * follower_count 120 shows as "120".
     */
    final void updateCounts(){
        if (user != null && followerCountView != null){
            followerCountView.setText(String.valueOf(user.follower_count));
            followingCountView.setText(String.valueOf(user.following_count));
            mediaCountView.setText(String.valueOf(user.media_count));
        }
    }

    /**
     * Does nothing until onCreateView has assigned progressBar.
     */
    final void showProgress(boolean show){
        if (progressBar != null){
            if (show){
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The insight cases return early and an unmatched id leaves dialog null, so a dialog is
        // shown only for the rate and logout buttons.
        AlertDialog dialog = null;
        switch (v.getId()){
            // Insight
            case R.id.id_media_insight:
                // The empty string becomes the page_title extra; the insight pages take their
                // title from a resource in OneActivity instead.
                OneActivity.open(getActivity(), OneActivity.TYPE_PAGE_MEDIA_INSIGHT, "");
                return;
            case R.id.id_follow_insight:
                OneActivity.open(getActivity(), OneActivity.TYPE_PAGE_FOLLOW_INSIGHT, "");
                return;
            case R.id.id_tag_insight:
                OneActivity.open(getActivity(), OneActivity.TYPE_PAGE_TAG_INSIGHT, "");
                return;
            case R.id.id_location_insight:
                OneActivity.open(getActivity(), OneActivity.TYPE_PAGE_LOCATION_INSIGHT, "");
                return;
            case R.id.id_hashtag_insight:
                OneActivity.open(getActivity(), OneActivity.TYPE_PAGE_HASHTAG_INSIGHT, "");
                return;

            // Rate
            case R.id.id_rate:
                // The builder uses getActivity() as its context, so the dialog belongs to the
                // hosting activity.
                if (rateDialog == null){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.rate_us)
                            .setPositiveButton(R.string.go_to_rate, new RateConfirmListener(this))
                            .setNegativeButton(R.string.cancel, new RateDismissListener(this));

                    rateDialog = builder.create();
                }

                dialog = rateDialog;
                break;

            // Logout
            case R.id.id_logout:
                // Same lazy pattern as the rate dialog: one instance per fragment, reused on later
                // clicks.
                if (logoutDialog == null){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.confirm_logout)
                            .setPositiveButton(R.string.logout, new LogoutConfirmListener(this))
                            .setNegativeButton(R.string.cancel, new LogoutDismissListener(this));

                    logoutDialog = builder.create();
                }
                dialog = logoutDialog;
                break;

        }

        if (dialog != null){
            dialog.show();
        }

    }
}
