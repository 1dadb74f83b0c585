/*
 * Shows one ranking of the loaded medias as a list of thumbnails. newInstance stores the page
 * index in the arguments, onCreate reads it back and creates the adapter, and onCreateView fills
 * the adapter from the matching InsightRepository getter, showing the empty view when nothing
 * comes back. The ranking is read only when the view is built, so it reflects whatever the
 * repository held at that moment.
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
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixlenex.adam.insight.OneActivity;
import com.ixlenex.adam.insight.a.ThumbnailAdapter;
import com.yy.adam.unfollowgh.R;

public final class MediaListFragment extends Fragment {
    /**
     * Stays 0 when no arguments were set, and 0 is then matched against the page constants like
     * any other index.
     */
    private int pageIndex;
    private ThumbnailAdapter adapter;

    private TextView emptyView;
    private RecyclerView recycler;


    public static MediaListFragment newInstance(int param) {
        MediaListFragment f = new MediaListFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate. Arguments are kept when the system
        // recreates the fragment, so the index survives where a constructor field would not.
        args.putInt("arg_param_page_index", param);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter.setActivity(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            pageIndex = getArguments().getInt("arg_param_page_index");
        }
        // Created in onCreate so that it outlives view recreation and already exists when
        // onActivityCreated passes it the activity.
        adapter = new ThumbnailAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_list, container, false);
        emptyView = view.findViewById(R.id.id_empty_view);
        recycler = view.findViewById(R.id.id_recycler);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        AdView adView = view.findViewById(R.id.id_adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // the page index picks which ranking of the medias is shown
        switch(pageIndex){
            // The indexes match the items built in MediaInsightFragment; any other index leaves
            // the adapter with no medias and the empty view visible.
            case OneActivity.TYPE_PAGE_MEDIA_TOP_POPULAR: adapter.setMedias(InsightRepository.instance.getMostPopular());break;
            case OneActivity.TYPE_PAGE_MEDIA_TOP_LIKE: adapter.setMedias(InsightRepository.instance.getMostLiked());break;
            case OneActivity.TYPE_PAGE_MEDIA_TOP_COMMENT: adapter.setMedias(InsightRepository.instance.getMostComment());break;
            case OneActivity.TYPE_PAGE_MEDIA_LEAST_POPULAR: adapter.setMedias(InsightRepository.instance.getLeastPopular());break;
            case OneActivity.TYPE_PAGE_MEDIA_LEAST_LIKE: adapter.setMedias(InsightRepository.instance.getLeastLiked());break;
            case OneActivity.TYPE_PAGE_MEDIA_LEAST_COMMENT: adapter.setMedias(InsightRepository.instance.getLeastComment());break;
        }

        if(emptyView != null){
            // A page with no medias, or an index that matched no case, leaves the item count at 0
            // and shows the empty view; a page with three medias gives a count of 3 and hides it.
            emptyView.setVisibility(adapter != null && adapter.getItemCount() > 0 ?View.GONE:View.VISIBLE);
        }
        return view;
    }


}
