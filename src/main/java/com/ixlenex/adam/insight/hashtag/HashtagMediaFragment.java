/*
 * Shows the media for one hashtag, looked up in InsightRepository by the page title held in the
 * fragment arguments each time the view is built. No observer is attached, so the list reflects
 * the repository as it was at that moment.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixlenex.adam.insight.a.MediaAdapter;
import com.ixlenex.adam.insight.media.InsightRepository;
import com.yy.adam.unfollowgh.R;

public final class HashtagMediaFragment extends Fragment {
    /**
     * The hashtag used as the lookup key; null when no arguments were set.
     */
    private String pageTitle;
    private RecyclerView recyclerView;
    private MediaAdapter mediaAdapter;
    private TextView emptyView;

    public static HashtagMediaFragment newInstance(int pageIndex, String pageTitle) {
        HashtagMediaFragment fragment = new HashtagMediaFragment();
        Bundle args = new Bundle();

        args.putInt("arg_param_page_index", pageIndex);
        // The title key must match the one read in onCreate.
        args.putString("arg_param_page_title", pageTitle);
        fragment.setArguments(args);
        return fragment;
    }

    public HashtagMediaFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.pageTitle = this.getArguments().getString("arg_param_page_title");
        }

        // Made once per fragment, so a rebuilt view reuses it; onCreateView refills it through
        // setMedias.
        this.mediaAdapter = new MediaAdapter();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hashtag_media_list, container, false);
        this.emptyView = view.findViewById(R.id.id_empty_view);
        this.recyclerView = view.findViewById(R.id.id_recycler);
        this.recyclerView.setAdapter(this.mediaAdapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        ((AdView) view.findViewById(R.id.id_adView)).loadAd(new AdRequest.Builder().build());

        // Reads the repository as it stands when the view is built; later loads do not refresh
        // this list.
        mediaAdapter.setMedias(InsightRepository.instance.getMediasByHashtag(pageTitle));

        // Zero media shows the empty view, and any media hides it.
        if (this.emptyView != null && this.mediaAdapter != null && this.mediaAdapter.getItemCount() > 0) {
            this.emptyView.setVisibility(View.GONE);
        } else if (this.emptyView != null) {
            this.emptyView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mediaAdapter comes from onCreate, so it is set by the time the activity is passed on.
        this.mediaAdapter.setActivity(this.getActivity());
    }
}
