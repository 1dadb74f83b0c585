/*
 * Shows the signed-in account's avatar and username with a privacy-policy link and a banner ad,
 * and lets the user open their own profile or log out. The view fields are bound in onCreateView.
 * logoutButton and logoutDialog are package-visible because the click, confirm, cancel and
 * logout-result listeners in this package read and set them. The logout dialog is built on the
 * first click and dismissed whenever the fragment pauses.
 */
package com.ixlenex.adam.unfollow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixlenex.adam.insta.UserSession;
import com.yy.adam.unfollowgh.R;

public final class AccountFragment extends Fragment {
  private TextView usernameView;
  TextView logoutButton;
  private ProgressBar progressBar;
  private View profileRow;

  private TextView privacyView;

  private SimpleDraweeView avatarView;
  AlertDialog logoutDialog;

  public static AccountFragment newInstance() {
    return new AccountFragment();
  }

  /**
   * The null check matters because progressBar is assigned only in onCreateView, so a call before
   * the view exists does nothing.
   */
  final void showProgress(boolean show) {
    if (progressBar != null) {
      if (show) {
        progressBar.setVisibility(View.VISIBLE);
      } else {
        progressBar.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_me, container, false);

    logoutButton = v.findViewById(R.id.id_logout);
    avatarView = v.findViewById(R.id.id_header);
    usernameView = v.findViewById(R.id.id_username);
    progressBar = v.findViewById(R.id.id_progressbar);
    profileRow = v.findViewById(R.id.id_profile_rl);
    privacyView = v.findViewById(R.id.id_privacy_policy);
    // Html.fromHtml turns the anchor into a link span, and the LinkMovementMethod set next is what
    // makes that span respond to taps.
    privacyView.setText(Html.fromHtml("<a href=\"https://policy.example/privacy_policy/policy.html\">Privacy Policy</a> "));
    privacyView.setMovementMethod(LinkMovementMethod.getInstance());
    AdView adView = v.findViewById(R.id.id_adView);
    adView.loadAd(new AdRequest.Builder().build());

    avatarView.setImageURI(UserSession.instance.getProfilePicUrl());
    usernameView.setText(UserSession.instance.getUsername());
    logoutButton.setOnClickListener(new LogoutClickListener(this));
    profileRow.setOnClickListener(new ProfileClickListener(this));
    return v;
  }

  @Override
  public final void onPause() {
    super.onPause();
    // Dismisses the dialog so it is not left showing while the fragment is paused. The field stays
    // set, so a later click shows the same dialog again.
    if (logoutDialog != null && logoutDialog.isShowing()) {
      logoutDialog.dismiss();
    }
  }
}
