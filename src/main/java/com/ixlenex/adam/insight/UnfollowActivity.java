/*
 * Main screen after login. It loads an interstitial ad, wires the rate button to a lazily built
 * dialog, and fills a ViewPager with three fragments through TabPagerAdapter. Page changes go to
 * PageChangeListener and bottom navigation selections to NavigationListener. Both listeners are
 * built with this activity and, being in the same package, can reach its package-visible fields.
 */
package com.ixlenex.adam.insight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixlenex.adam.unfollow.AccountFragment;
import com.ixlenex.adam.unfollow.BottomNavigationViewEx;
import com.ixlenex.adam.unfollow.UnfollowFragment;
import com.yy.adam.unfollowgh.R;

/**
 * Main screen: a three-page pager with bottom navigation, plus an interstitial ad that is loaded on
 * entry.
 */
public class UnfollowActivity extends AppCompatActivity{
    /**
     * Pager whose position indexes the three pages in the order they are added in onCreate.
     */
    ViewPager viewPager;
    InterstitialAd interstitialAd;
    TextView titleView;
    BottomNavigationViewEx bottomNav;
    /**
     * Built on the first showRateDialog call and reused after that.
     */
    AlertDialog rateDialog;
    private ImageButton rateButton;
    private TabPagerAdapter pagerAdapter;

    public static void start(Activity activity) {
        if (activity != null) activity.startActivity(new Intent(activity, UnfollowActivity.class));
    }

    /**
     * Checks both null and isShowing, so a call before the dialog exists, or while it is hidden,
     * has no effect.
     */
    void dismissRateDialog() {
        if (rateDialog != null && rateDialog.isShowing()) {
            rateDialog.dismiss();
        }
    }

    /**
     * The nice and bad buttons get listeners built with this activity; they are created once,
     * together with the dialog.
     */
    public final void showRateDialog() {
        if (rateDialog == null) {
            rateDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.rate_us)
                    .setPositiveButton(R.string.nice, new RateNiceListener(this))
                    .setNegativeButton(R.string.bad, new RateBadListener(this))
                    .create();
        }

        rateDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unfollow);

        // The ad request starts as soon as the screen is created, using the ad unit id from a
        // string resource; the listener is attached right after loadAd.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_main_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new InterstitialAdListener(this));

        titleView = findViewById(R.id.id_title);
        titleView.setText(R.string.label_unfollow);
        rateButton = findViewById(R.id.id_rate);
        rateButton.setOnClickListener(new RateClickListener(this));

        viewPager = findViewById(R.id.id_view_pager);
        // The order in which fragments are added sets the pager position, and bottom navigation
        // must match it: 0 is unfollow, 1 is account, 2 is the insight home.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(UnfollowFragment.newInstance());
        pagerAdapter.addFragment(AccountFragment.newInstance());
        pagerAdapter.addFragment(new MainFragment());

        viewPager.setAdapter(pagerAdapter);
        // With a limit of 1, the pages beside the current one stay alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        bottomNav = findViewById(R.id.id_bottom_navi_view);
        // Both label sizes are 11, so selected and unselected labels are drawn the same size.
        bottomNav.setLargeLabelSize(11.0F);
        bottomNav.setSmallLabelSize(11.0F);
        bottomNav.disableShiftingMode(false);
        bottomNav.disableItemShiftingMode(false);
        bottomNav.setLabelsUnshifted(false);
        // Passing null removes the tint, so the icons keep their own colors.
        bottomNav.setItemIconTintList(null);
        bottomNav.setOnNavigationItemSelectedListener(new NavigationListener(this));
    }
}
