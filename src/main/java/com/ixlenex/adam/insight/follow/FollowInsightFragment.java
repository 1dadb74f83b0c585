/*
 * Shows a summary list with one row per follow category, each with a user count, and keeps it
 * current as the shared FollowRepository loads. onCreate starts a load, and onCreateView builds
 * the list, the loading dialog and an ad, fills the rows from what the repository already holds,
 * then attaches a FollowStateObserver. That observer reaches back into loadingDialog and
 * populateItems to show progress and to rebuild the rows on success. Each row carries a page type
 * that FollowListFragment uses to pick its user list.
 */
package com.ixlenex.adam.insight.follow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixlenex.adam.insight.OneActivity;
import com.ixlenex.adam.insight.a.InsightAdapter;
import com.ixlenex.adam.insight.a.InsightItem;
import com.ixlenex.adam.insta.bean.User;
import com.yy.adam.unfollowgh.R;

import java.util.ArrayList;
import java.util.List;

public final class FollowInsightFragment extends Fragment {
    private RecyclerView recyclerView;
    private InsightAdapter itemAdapter;
    /**
     * Package-private so FollowStateObserver can show and dismiss it; it is only assigned in
     * onCreateView, so it is null before the first view exists.
     */
    MaterialDialog loadingDialog;

    public static FollowInsightFragment newInstance() {
        return new FollowInsightFragment();
    }

    public FollowInsightFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every fragment creation, with no check for data already loaded, so each new
        // instance starts a fresh load whose progress arrives through getStatus().
        FollowRepository.instance.load();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_insight, container, false);
        this.recyclerView = view.findViewById(R.id.id_recycler);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.itemAdapter = new InsightAdapter();
        this.recyclerView.setAdapter(this.itemAdapter);
        this.loadingDialog = new MaterialDialog.Builder(this.getContext()).content(R.string.follow_loading_tips).progress(true, 0).build();
        ((AdView) view.findViewById(R.id.id_adView)).loadAd(new AdRequest.Builder().build());
        // Filled before observing, so the rows show the repository's current data at once. A null
        // list counts as zero, so before any data arrives the screen shows four rows of 0.
        this.populateItems();
        // FollowStateObserver calls populateItems on SUCCESS, so each successful load rebuilds all
        // four rows.
        FollowRepository.instance.getStatus().observe(this, new FollowStateObserver(this));
        return view;
    }

    /**
     * Rebuilds the whole row list in a fixed order (lost followers, friends, fans,
     * non-follow-back) and replaces the adapter's items; it uses itemAdapter, so it must not run
     * before onCreateView.
     */
    final void populateItems() {
        List<InsightItem> items = new ArrayList<>();
        // The follow page types that FollowListFragment switches on
        List<User> lostFollowers = FollowRepository.instance.getLostFollowers();
        items.add(new InsightItem(this.getString(R.string.title_follow_lost),
                OneActivity.TYPE_PAGE_FOLLOWER_LOST,
                lostFollowers == null ? 0 : lostFollowers.size()));
        List<User> friends = FollowRepository.instance.getFriends();
        items.add(new InsightItem(this.getString(R.string.title_follow_friends),
                OneActivity.TYPE_PAGE_FOLLOWER_FRIEND,
                friends == null ? 0 : friends.size()));
        List<User> fans = FollowRepository.instance.getFans();
        items.add(new InsightItem(this.getString(R.string.title_follow_fans),
                OneActivity.TYPE_PAGE_MY_FANS,
                fans == null ? 0 : fans.size()));
        List<User> nonFollowBack = FollowRepository.instance.getNonFollowBack();
        items.add(new InsightItem(this.getString(R.string.title_follow_non_follow_back),
                OneActivity.TYPE_PAGE_NO_FOLLOW_BACK,
                nonFollowBack != null ? nonFollowBack.size() : 0));

        itemAdapter.setItems(items);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run by this point in the fragment lifecycle, so itemAdapter
        // exists when the activity is handed to it.
        this.itemAdapter.setActivity(this.getActivity());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The observer goes with the view, so a recreated view does not add a second one.
        FollowRepository.instance.getStatus().removeObservers(this);
    }
}
