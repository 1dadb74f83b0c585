/*
 * Shows one list of users for the follow page type given to newInstance, reading that list from
 * FollowRepository once each time the view is built. The page type travels in the fragment
 * arguments, so it survives recreation. onCreate reads it and makes the adapter, and onCreateView
 * fills the adapter and toggles the empty view. No observer is attached, so the list does not
 * change while it is on screen.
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
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixlenex.adam.insight.OneActivity;
import com.ixlenex.adam.insight.a.UserAdapter;
import com.yy.adam.unfollowgh.R;

public final class FollowListFragment extends Fragment {
    /**
     * Stays 0 when no arguments were set, and that value reaches the switch in onCreateView
     * unchanged.
     */
    private int pageIndex;
    private RecyclerView recyclerView;
    private UserAdapter userAdapter;
    private TextView emptyView;

    public static FollowListFragment newInstance(int pageIndex) {
        FollowListFragment fragment = new FollowListFragment();
        Bundle args = new Bundle();

        // This key must match the one read back in onCreate.
        args.putInt("arg_param_page_index", pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    public FollowListFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null)
            this.pageIndex = this.getArguments().getInt("arg_param_page_index");

        // Created here rather than in onCreateView, so a rebuilt view reuses the same adapter;
        // setUsers replaces its contents each time.
        this.userAdapter = new UserAdapter();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_list, container, false);

        this.emptyView = view.findViewById(R.id.id_empty_view);
        this.recyclerView = view.findViewById(R.id.id_recycler);
        this.recyclerView.setAdapter(this.userAdapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        ((AdView) view.findViewById(R.id.id_adView)).loadAd(new AdRequest.Builder().build());

        // Only the follow page types are handled; any other leaves the adapter without users,
        // so the empty view shows.
        switch (this.pageIndex) {
            case OneActivity.TYPE_PAGE_FOLLOWER_LOST:
                userAdapter.setUsers(FollowRepository.instance.getLostFollowers());
                break;
            case OneActivity.TYPE_PAGE_FOLLOWER_FRIEND:
                userAdapter.setUsers(FollowRepository.instance.getFriends());
                break;
            case OneActivity.TYPE_PAGE_MY_FANS:
                userAdapter.setUsers(FollowRepository.instance.getFans());
                break;
            case OneActivity.TYPE_PAGE_NO_FOLLOW_BACK:
                userAdapter.setUsers(FollowRepository.instance.getNonFollowBack());
                break;
        }

        // Decided once, after setUsers. An item count of 0, including the case of an unmatched
        // page type, shows the empty view, and one or more users hides it.
        if (this.emptyView != null && this.userAdapter != null && this.userAdapter.getItemCount() > 0) {
            this.emptyView.setVisibility(View.GONE);
        } else if (this.emptyView != null) {
            this.emptyView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreate has already run, so userAdapter exists when the activity is passed in.
        this.userAdapter.setActivity(this.getActivity());
    }
}
