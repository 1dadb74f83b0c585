/*
 * Displays the list that FollowListManager builds from the user's followers and followings, with a
 * loading dialog, an empty view and a banner ad. onCreate creates the adapter and, unless the
 * shared manager is already loading, resets its flags and starts both list requests. onCreateView
 * wires up the list and subscribes UnfollowStateObserver to the manager's result. The adapter
 * receives its activity only in onActivityCreated, which runs after both of those.
 */
package com.ixlenex.adam.unfollow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixlenex.adam.insight.a.Resource;
import com.ixlenex.adam.insta.ApiClient;
import com.ixlenex.adam.insta.UserSession;
import com.yy.adam.unfollowgh.R;

public final class UnfollowFragment extends Fragment {
  private RecyclerView recyclerView;
  UnfollowAdapter adapter;
  TextView emptyView;
  MaterialDialog loadingDialog;

  public static UnfollowFragment newInstance() {
    return new UnfollowFragment();
  }

  @Override
  public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // onCreate has already run, so adapter is set. The adapter's click handlers read this
    // activity.
    adapter.activity = getActivity();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    adapter = new UnfollowAdapter();
    FollowListManager manager = FollowListManager.instance;
    // 没有正在进行的加载时，重置状态并同时请求两个列表
    if (!manager.loading.get()) {
      // Setting loading first means a fragment created while the load is running skips these
      // requests and only observes the same result.
      manager.loading.set(true);
      manager.loaded.set(false);
      // Two pending requests: followers and following, so the result is only built after both
      // have arrived.
      manager.pendingRequests.set(2);
      manager.getResult();
      // Publishing the loading state lets the observer show the loading dialog as soon as it
      // subscribes.
      manager.result.setValue(Resource.loading());
      ApiClient.getAllFollowers(UserSession.instance.getLoggedInUserPk(), new FollowersCallback(manager));
      ApiClient.getAllFollowings(UserSession.instance.getLoggedInUserPk(), new FollowingCallback(manager));
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_unfollow, container, false);
    emptyView = v.findViewById(R.id.id_empty_view);
    recyclerView = v.findViewById(R.id.id_recycler);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    loadingDialog = new MaterialDialog.Builder(getContext())
        .content(R.string.follow_loading_tips)
        .progress(true, 0)
        .build();
    AdView adView = v.findViewById(R.id.id_adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
    // Registered with the fragment as lifecycle owner, so updates arrive only while the fragment
    // is active and the observer is removed when it is destroyed.
    FollowListManager.instance.getResult().observe(this, new UnfollowStateObserver(this));
    return v;
  }
}
