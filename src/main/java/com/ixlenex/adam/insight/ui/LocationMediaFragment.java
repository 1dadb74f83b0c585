/*
 * Fragment showing thumbnails of the media for one location, chosen by the page title passed in
 * its arguments. newInstance stores the page index and title in the argument bundle. onCreate
 * reads the title back and creates the adapter. onCreateView attaches the adapter to the list,
 * loads an ad and fills the list once from the repository. The empty view is shown when the
 * repository returns no items.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixlenex.adam.insight.a.ThumbnailAdapter;
import com.ixlenex.adam.insight.media.InsightRepository;
import com.yy.adam.unfollowgh.R;

public final class LocationMediaFragment extends Fragment {
    private static final String ARG_PARAM_PAGE_INDEX = "arg_param_page_index";
    private static final String ARG_PARAM_PAGE_TITLE = "arg_param_page_title";
    private ThumbnailAdapter adapter;
    private String           pageTitle;
    private RecyclerView     recyclerView;
    private TextView         emptyView;

    /**
     * Values go in the argument Bundle rather than in fields, so they survive when the system
     * recreates the fragment.
     */
    public static LocationMediaFragment newInstance(int pageIndex, String pageTitle) {
        LocationMediaFragment fragment = new LocationMediaFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_PAGE_INDEX, pageIndex);
        args.putString(ARG_PARAM_PAGE_TITLE, pageTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter.setActivity(getActivity());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Without arguments, pageTitle stays null and is passed as null to getLocationMedias.
            pageTitle = getArguments().getString(ARG_PARAM_PAGE_TITLE);
        }
        // The adapter is created before any view exists, so both onCreateView and
        // onActivityCreated can use it.
        adapter = new ThumbnailAdapter();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup viewGroup,
                                   Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_location_media_list, viewGroup, false);
        emptyView = view.findViewById(R.id.id_empty_view);
        recyclerView = view.findViewById(R.id.id_recycler);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        AdView adView = view.findViewById(R.id.id_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adapter.setMedias(InsightRepository.instance.getLocationMedias(pageTitle));
        // Example: a location with two media gives itemCount 2 and hides the empty view; zero
        // items leave it visible.
        if (emptyView != null && adapter != null && adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
