/*
 * Builds the tagged-media insight menu from six ranking rows, a progress dialog and a banner ad.
 * onCreate asks UserTagStatsManager to load, and onCreateView then builds the view and observes
 * the manager's live data with a LoadStateObserver that shows or dismisses loadingDialog. Before
 * observing, it creates that live data if the manager has none yet. The same field is what
 * TagLoadCallback posts to and what onDestroyView unsubscribes from. onActivityCreated passes the
 * activity to the adapter and relies on onCreateView having created that adapter.
 */
package com.ixlenex.adam.insight.usertag;

import android.arch.lifecycle.MutableLiveData;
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
import com.ixlenex.adam.insight.a.Resource;
import com.ixlenex.adam.insta.bean.Media;
import com.yy.adam.unfollowgh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing the six tagged-media rankings; each row carries a page index that must match the
 * cases in TagListFragment.
 */
public final class TagInsightFragment extends Fragment {

    /**
     * Package-private so that LoadStateObserver can show and dismiss it; it stays null until
     * onCreateView builds it.
     */
    MaterialDialog loadingDialog;
    private RecyclerView recycler;
    private InsightAdapter adapter;

    public static TagInsightFragment newInstance() {
        return new TagInsightFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In the fragment lifecycle this runs after onCreateView, so adapter is already set here.
        adapter.setActivity(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The load is started once per fragment instance, so a view rebuilt from the back stack
        // does not start another one.
        UserTagStatsManager.instance.load();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tag_insight, container, false);
        recycler = view.findViewById(R.id.id_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new InsightAdapter();
        recycler.setAdapter(adapter);

        loadingDialog = new MaterialDialog.Builder(getContext())
                .content(R.string.tagged_loading_tips)
                .progress(true, 0)
                .build();
        AdView adView = view.findViewById(R.id.id_adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        List<InsightItem> items = new ArrayList<>();
        // Each row's page index is handed on to TagListFragment, whose switch must list these same
        // six constants for the row to show any medias.
        items.add(new InsightItem(getString(R.string.title_usertags_most_popular), OneActivity.TYPE_PAGE_TAG_POPULAR, 0));
        items.add(new InsightItem(getString(R.string.title_usertags_most_liked), OneActivity.TYPE_PAGE_TAG_POPULAR_LIKE, 0));
        items.add(new InsightItem(getString(R.string.title_usertags_most_comment), OneActivity.TYPE_PAGE_TAG_POPULAR_COMMENT, 0));

        items.add(new InsightItem(getString(R.string.title_usertags_least_popular), OneActivity.TYPE_PAGE_TAG_LEAST_POPULAR, 0));
        items.add(new InsightItem(getString(R.string.title_usertags_least_liked), OneActivity.TYPE_PAGE_TAG_LEAST_LIKE, 0));
        items.add(new InsightItem(getString(R.string.title_usertags_least_comment), OneActivity.TYPE_PAGE_TAG_LEAST_COMMENT, 0));
        adapter.setItems(items);

        UserTagStatsManager manager = UserTagStatsManager.instance;
        // Creating the live data when it is missing gives observe a target, and it lets
        // onDestroyView read the field later without a null check.
        if (manager.liveData == null) {
            manager.liveData = new MutableLiveData<Resource<Media>>();
        }
        // With the fragment as lifecycle owner, the latest value, if there is one, is delivered
        // once the fragment becomes active, and delivery stops when the fragment is destroyed.
        manager.liveData.observe(this, new LoadStateObserver(this));
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The observer goes with the view, so a recreated view does not add a second one.
        UserTagStatsManager.instance.liveData.removeObservers(this);
    }
}
