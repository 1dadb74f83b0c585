/*
 * Builds the media insight menu from a list of six ranking rows, a progress dialog and a banner
 * ad. onCreate starts a load in InsightRepository, and onCreateView then builds the view and
 * observes the repository's live data with a LoadStateObserver, which shows or dismisses
 * loadingDialog as the load moves between states. The dialog is assigned before observation
 * begins, so the first delivered status already finds it. onActivityCreated hands the activity to
 * the adapter and depends on onCreateView having created that adapter first.
 */
package com.ixlenex.adam.insight.media;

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
import com.yy.adam.unfollowgh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing the six media rankings; each row carries a page index that must match the cases
 * in MediaListFragment.
 */
public final class MediaInsightFragment extends Fragment {

    /**
     * Package-private so that LoadStateObserver can show and dismiss it; it stays null until
     * onCreateView builds it.
     */
    MaterialDialog loadingDialog;
    private RecyclerView recycler;
    private InsightAdapter adapter;

    public static MediaInsightFragment newInstance() {
        return new MediaInsightFragment();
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
        // The load is started once per fragment instance rather than once per view, so a view
        // rebuilt from the back stack does not start another one.
        InsightRepository.instance.load();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_insight, container, false);
        recycler = view.findViewById(R.id.id_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new InsightAdapter();
        recycler.setAdapter(adapter);

        loadingDialog = new MaterialDialog.Builder(getContext())
                .content(R.string.media_loading_tips)
                .progress(true, 0)
                .build();
        AdView adView = view.findViewById(R.id.id_adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        List<InsightItem> items = new ArrayList<>();
        // Each row's page index is handed on to MediaListFragment, whose switch must list these
        // same six constants for the row to show any medias.
        items.add(new InsightItem(getString(R.string.title_media_most_popular), OneActivity.TYPE_PAGE_MEDIA_TOP_POPULAR, 0));
        items.add(new InsightItem(getString(R.string.title_media_most_like), OneActivity.TYPE_PAGE_MEDIA_TOP_LIKE, 0));
        items.add(new InsightItem(getString(R.string.title_media_most_comment), OneActivity.TYPE_PAGE_MEDIA_TOP_COMMENT, 0));
        items.add(new InsightItem(getString(R.string.title_media_least_popular), OneActivity.TYPE_PAGE_MEDIA_LEAST_POPULAR, 0));
        items.add(new InsightItem(getString(R.string.title_media_least_like), OneActivity.TYPE_PAGE_MEDIA_LEAST_LIKE, 0));
        items.add(new InsightItem(getString(R.string.title_media_least_comment), OneActivity.TYPE_PAGE_MEDIA_LEAST_COMMENT, 0));
        adapter.setItems(items);

        // With the fragment as lifecycle owner, the latest value, if there is one, is delivered
        // once the fragment becomes active, and delivery stops when the fragment is destroyed.
        InsightRepository.instance.getLiveData().observe(this, new LoadStateObserver(this));
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The observer goes with the view, so a recreated view does not add a second one.
        InsightRepository.instance.getLiveData().removeObservers(this);
    }
}
