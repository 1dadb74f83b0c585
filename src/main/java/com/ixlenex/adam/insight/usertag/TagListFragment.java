/*
 * Shows one ranking of the medias the user was tagged in as a feed list. newInstance stores the
 * page index in the arguments, onCreate reads it back and creates the adapter, and onCreateView
 * copies UserTagStatsManager's tags and sorts the copy with the comparator chosen by that index.
 * The sort happens only when the view is built, so the page reflects the tags held at that moment.
 * When the page ends up with no medias, the empty view is shown with text saying nobody tagged the
 * user.
 */
package com.ixlenex.adam.insight.usertag;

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
import com.ixlenex.adam.insight.a.FeedAdapter;
import com.ixlenex.adam.insta.bean.Media;
import com.yy.adam.unfollowgh.R;

import java.util.ArrayList;
import java.util.Collections;

public final class TagListFragment extends Fragment {
    /**
     * Stays 0 when no arguments were set, and 0 is then matched against the page constants like
     * any other index.
     */
    private int pageIndex;
    private FeedAdapter adapter;

    private TextView emptyView;
    private RecyclerView recycler;


    public static TagListFragment newInstance(int param) {
        TagListFragment f = new TagListFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate. Arguments are kept when the system
        // recreates the fragment, so the page index survives.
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
        adapter = new FeedAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tag_list, container, false);
        emptyView = view.findViewById(R.id.id_empty_view);
        recycler = view.findViewById(R.id.id_recycler);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        AdView adView = view.findViewById(R.id.id_adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // each page index shows a sorted copy of the tagged medias
        UserTagStatsManager repository = UserTagStatsManager.instance;
        // The indexes match the items built in TagInsightFragment; any other index leaves the
        // adapter with no medias.
        switch(pageIndex){
            case OneActivity.TYPE_PAGE_TAG_POPULAR: {
                // Each page sorts its own copy, so the shared tags list that TagLoadCallback fills
                // keeps its loaded order for the other pages.
                ArrayList<Media> medias = new ArrayList<>(repository.tags);
                // Collections.sort is stable, so media with equal totals keep the order they had
                // in tags; two media both at 7 stay in the order they were loaded.
                Collections.sort(medias, new TotalDescComparator());
                adapter.setMedias(medias);
                break;
            }
            case OneActivity.TYPE_PAGE_TAG_POPULAR_LIKE: {
                ArrayList<Media> medias = new ArrayList<>(repository.tags);
                Collections.sort(medias, new LikeDescComparator());
                adapter.setMedias(medias);
                break;
            }
            case OneActivity.TYPE_PAGE_TAG_POPULAR_COMMENT: {
                ArrayList<Media> medias = new ArrayList<>(repository.tags);
                Collections.sort(medias, new CommentDescComparator());
                adapter.setMedias(medias);
                break;
            }

            case OneActivity.TYPE_PAGE_TAG_LEAST_POPULAR: {
                ArrayList<Media> medias = new ArrayList<>(repository.tags);
                // The ascending comparators mirror the descending ones, so this page is the
                // popular page reversed, except that media with equal totals keep their loaded
                // order here too.
                Collections.sort(medias, new TotalAscComparator());
                adapter.setMedias(medias);
                break;
            }
            case OneActivity.TYPE_PAGE_TAG_LEAST_LIKE: {
                ArrayList<Media> medias = new ArrayList<>(repository.tags);
                Collections.sort(medias, new LikeAscComparator());
                adapter.setMedias(medias);
                break;
            }
            case OneActivity.TYPE_PAGE_TAG_LEAST_COMMENT: {
                ArrayList<Media> medias = new ArrayList<>(repository.tags);
                Collections.sort(medias, new CommentAscComparator());
                adapter.setMedias(medias);
                break;
            }
        }

        // An index that matched no case leaves the adapter without medias, so the count is 0 and
        // the branch below runs.
        if(emptyView != null && adapter != null && adapter.getItemCount() > 0){
            emptyView.setVisibility(View.GONE);
        } else if(emptyView != null){
            emptyView.setVisibility(View.VISIBLE);
            // The text is set in code here, so the empty view explains an empty tag list without
            // depending on the layout's own text.
            emptyView.setText(R.string.nobody_tagged_you);
        }
        return view;
    }


}
