/*
 * Holds the logged-in user's posts in medias and builds views from them; load() starts the request
 * and passes this instance to MediaLoadCallback. sortMedias replaces six sorted copies, and the
 * getters return those copies until it is called again. The location and hashtag groups are
 * rebuilt from medias on every call. Progress is published through liveData, and the
 * unsynchronized loading flag, cleared through setLoading(false) or reset(), turns away a second
 * load while one is under way.
 */
package com.ixlenex.adam.insight.media;

import android.arch.lifecycle.MutableLiveData;

import com.ixlenex.adam.insight.a.Resource;
import com.ixlenex.adam.insta.ApiClient;
import com.ixlenex.adam.insta.UserSession;
import com.ixlenex.adam.insta.bean.Media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All of your own posts, their six rankings, and their groups by location and by hashtag.
 */
public enum InsightRepository {
    instance;

    static final String TAG = "InsightRepository";

    /**
     * A '#' followed by one or more letters, digits or underscores in any script. For example,
     * "Sunny #día_1!" yields "#día_1", with the match ending at the '!'.
     */
    private static final Pattern HASHTAG = Pattern.compile("#[\\p{L}\\p{N}_]+");

    final List<Media> medias = new ArrayList<>();

    final MutableLiveData<Resource<Media>> liveData = new MutableLiveData<>();

    private boolean loading;

    /**
     * sortMedias replaces these lists instead of changing them, so a list a caller already holds
     * keeps its old contents.
     */
    private List<Media> mostPopular = new ArrayList<>();
    private List<Media> mostLiked = new ArrayList<>();
    private List<Media> mostComment = new ArrayList<>();
    private List<Media> leastPopular = new ArrayList<>();
    private List<Media> leastLiked = new ArrayList<>();
    private List<Media> leastComment = new ArrayList<>();

    final void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Each call makes six fresh copies of medias. It has to run again after medias changes, or the
     * rankings go stale.
     */
    final void sortMedias() {
        mostPopular = sorted(medias, new TotalDescComparator());
        mostLiked = sorted(medias, new LikeDescComparator());
        mostComment = sorted(medias, new CommentDescComparator());
        leastPopular = sorted(medias, new TotalAscComparator());
        leastLiked = sorted(medias, new LikeAscComparator());
        leastComment = sorted(medias, new CommentAscComparator());
    }

    @SuppressWarnings("unchecked")
    private static List<Media> sorted(List<Media> medias, Comparator comparator) {
        List<Media> list = new ArrayList<>(medias);
        // Collections.sort is stable, so posts with equal counts keep their order from medias.
        Collections.sort(list, comparator);
        return list;
    }

    public final void load() {
        // A call made while a request is out returns without publishing anything.
        if (loading) {
            return;
        }
        setLoading(true);
        liveData.setValue(Resource.<Media>loading());
        ApiClient.getUserMedia(UserSession.instance.getLoggedInUserPk(), new MediaLoadCallback(this));
    }

    /**
     * True once posts are held.
     */
    public final boolean isLoaded() {
        // An account with zero posts reads as not loaded, even after a request that succeeded.
        return !medias.isEmpty();
    }

    public final MutableLiveData<Resource<Media>> getLiveData() {
        return liveData;
    }

    public final void reset() {
        setLoading(false);
        medias.clear();
        // Re-sorting the now empty medias leaves all six rankings empty too.
        sortMedias();
    }

    public final List<Media> getMostPopular() {
        return mostPopular;
    }

    public final List<Media> getMostLiked() {
        return mostLiked;
    }

    public final List<Media> getMostComment() {
        return mostComment;
    }

    public final List<Media> getLeastPopular() {
        return leastPopular;
    }

    public final List<Media> getLeastLiked() {
        return leastLiked;
    }

    public final List<Media> getLeastComment() {
        return leastComment;
    }

    /**
     * The posts grouped by location name, in post order; posts with no location are left out.
     */
    public final Map<String, List<Media>> getMediasByLocation() {
        Map<String, List<Media>> groups = new LinkedHashMap<>();
        for (Media media : medias) {
            // Posts whose location name is empty are skipped, like posts with no name at all.
            if (media.location != null && media.location.name != null && !media.location.name.isEmpty()) {
                add(groups, media.location.name, media);
            }
        }
        return groups;
    }

    public final List<Media> getLocationMedias(String location) {
        // Rebuilds the whole map to look up one key; an unknown location gives a new empty list.
        return orEmpty(getMediasByLocation().get(location));
    }

    /**
     * The posts grouped by each hashtag of their caption, in post order.
     */
    public final Map<String, List<Media>> getHashtagMedias() {
        Map<String, List<Media>> groups = new LinkedHashMap<>();
        for (Media media : medias) {
            if (media.caption == null || media.caption.text == null) {
                continue;
            }
            // Tracks tags already seen in this caption, so "#a #a #b" adds the post once to "#a"
            // and once to "#b". Matching is case-sensitive, so "#Sun" and "#sun" form two groups.
            Set<String> seen = new HashSet<>();
            Matcher matcher = HASHTAG.matcher(media.caption.text);
            while (matcher.find()) {
                if (seen.add(matcher.group())) {
                    add(groups, matcher.group(), media);
                }
            }
        }
        return groups;
    }

    public final List<Media> getMediasByHashtag(String hashtag) {
        return orEmpty(getHashtagMedias().get(hashtag));
    }

    private static void add(Map<String, List<Media>> groups, String key, Media media) {
        List<Media> group = groups.get(key);
        if (group == null) {
            group = new ArrayList<>();
            groups.put(key, group);
        }
        group.add(media);
    }

    private static List<Media> orEmpty(List<Media> medias) {
        // Returns a fresh empty list on each miss, so a caller that changes it affects nothing
        // here.
        return medias != null ? medias : new ArrayList<Media>();
    }
}
