/*
 * Fragment listing media grouped by location, one row per location with its media count. onCreate
 * starts the repository load unless it is already loaded. onCreateView builds the list, progress
 * dialog and ad, fills the list from what the repository already holds, and registers
 * InsightStateObserver, which calls refreshList on SUCCESS. onDestroyView removes that observer.
 * The adapter is created in onCreateView, so refreshList and onActivityCreated rely on the view
 * existing first.
 */
package com.ixlenex.adam.insight.ui;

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
import com.ixlenex.adam.insight.OneActivity;
import com.ixlenex.adam.insight.a.InsightAdapter;
import com.ixlenex.adam.insight.a.InsightItem;
import com.ixlenex.adam.insight.media.InsightRepository;
import com.ixlenex.adam.insta.bean.Media;
import com.yy.adam.unfollowgh.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LocationInsightFragment extends Fragment {
    private InsightAdapter adapter;
    MaterialDialog progressDialog;
    private RecyclerView recyclerView;
    private TextView     emptyView;

    public static LocationInsightFragment newInstance() {
        return new LocationInsightFragment();
    }

    /**
     * Rebuilds the rows from scratch on each call, so repeated SUCCESS events replace rows rather
     * than append them; row order follows the map's iteration order.
     */
    final void refreshList() {
        List<InsightItem> items = new ArrayList<>();

        Map<String, List<Media>> data = InsightRepository.instance.getMediasByLocation();

        for (Map.Entry<String, List<Media>> entry : data.entrySet()) {
            // Every row opens the location media page.
            items.add(new InsightItem(entry.getKey(), OneActivity.TYPE_PAGE_LOCATION_MEDIA, entry.getValue().size()));
        }

        adapter.setItems(items);
        // Example: three locations give itemCount 3 and hide the empty view; an empty map shows it
        // with the no-location message.
        if (emptyView != null && adapter != null && adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.you_have_not_post_with_location);
        }
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated runs after onCreateView, so the adapter already exists when it gets
        // the host activity.
        adapter.setActivity(getActivity());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The load starts here, before the view is built, so data may already be present in
        // onCreateView; otherwise the list waits for a SUCCESS on the live data.
        if (!InsightRepository.instance.isLoaded()) {
            InsightRepository.instance.load();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup viewGroup,
                                   Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_location_insight, viewGroup, false);
        emptyView = view.findViewById(R.id.id_empty_view);
        recyclerView = view.findViewById(R.id.id_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        adapter = new InsightAdapter();
        recyclerView.setAdapter(adapter);
        progressDialog = new MaterialDialog.Builder(this.getContext())
                .content(R.string.media_loading_tips)
                .progress(true, 0)
                .build();
        AdView adView = view.findViewById(R.id.id_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Shows whatever the repository holds now; a load still running is picked up later through
        // the observer.
        this.refreshList();
        // The fragment is the lifecycle owner, so LiveData delivers updates only while it is
        // started.
        InsightRepository.instance.getLiveData().observe(this, new InsightStateObserver(this));
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The observer goes with the view, so a recreated view does not add a second one.
        InsightRepository.instance.getLiveData().removeObservers(this);
    }
}
