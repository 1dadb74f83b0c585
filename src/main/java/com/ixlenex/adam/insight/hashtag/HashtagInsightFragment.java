/*
 * Shows one row per hashtag in InsightRepository's hashtag map, each with its media count, and
 * keeps the rows current as the repository loads. onCreate starts a load only when the repository
 * has none yet. onCreateView builds the list, dialog and ad, fills the rows from current data and
 * attaches a HashtagStateObserver, which uses loadingDialog and populateHashtags to reflect
 * progress and rebuild the rows on success. An empty map shows a message in place of the list.
 */
package com.ixlenex.adam.insight.hashtag;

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

public final class HashtagInsightFragment extends Fragment {
    /**
     * Package-private so HashtagStateObserver can show and dismiss it.
     */
    MaterialDialog loadingDialog;
    private RecyclerView recyclerView;
    private InsightAdapter itemAdapter;
    private TextView emptyView;

    public static HashtagInsightFragment newInstance() {
        return new HashtagInsightFragment();
    }

    public HashtagInsightFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When data is already loaded, revisiting the screen reuses those results instead of
        // fetching again.
        if (!InsightRepository.instance.isLoaded()) {
            InsightRepository.instance.load();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hashtag_insight, container, false);
        this.emptyView = view.findViewById(R.id.id_empty_view);
        this.recyclerView = view.findViewById(R.id.id_recycler);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.itemAdapter = new InsightAdapter();
        this.recyclerView.setAdapter(this.itemAdapter);
        this.loadingDialog = new MaterialDialog.Builder(this.getContext()).content(R.string.media_loading_tips).progress(true, 0).build();
        ((AdView) view.findViewById(R.id.id_adView)).loadAd(new AdRequest.Builder().build());
        // Runs before observing, so hashtags that are already loaded appear at once without
        // waiting for a status event.
        this.populateHashtags();
        // Observer receives status from InsightRepository
        InsightRepository.instance.getLiveData().observe(this, new HashtagStateObserver(this));
        return view;
    }

    /**
     * Builds rows in the map's iteration order, one row per entry, using the key as the title and
     * the list size as the count. For example, entries travel with 3 media and food with 1 give
     * two rows, counted 3 and 1, both of page type TYPE_PAGE_HASHTAG_MEDIA.
     */
    final void populateHashtags() {
        List<InsightItem> items = new ArrayList<>();
        for (Map.Entry<String, List<Media>> entry : InsightRepository.instance.getHashtagMedias().entrySet()) {
            items.add(new InsightItem(
                    entry.getKey(),
                    OneActivity.TYPE_PAGE_HASHTAG_MEDIA,
                    entry.getValue().size()));
        }

        this.itemAdapter.setItems(items);
        if (this.emptyView != null && this.itemAdapter != null && this.itemAdapter.getItemCount() > 0) {
            this.emptyView.setVisibility(View.GONE);
        } else if (this.emptyView != null) {
            this.emptyView.setVisibility(View.VISIBLE);
            // The text is set on each empty call, so the message is in place whenever the view is
            // shown.
            this.emptyView.setText(R.string.you_have_not_post_with_hashtag);
        }
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // itemAdapter was created in onCreateView, which runs before this callback.
        this.itemAdapter.setActivity(this.getActivity());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The observer goes with the view, so a recreated view does not add a second one.
        InsightRepository.instance.getLiveData().removeObservers(this);
    }
}
