// Stand-in for the photo service's API server, for local runs and tests:
// the in-memory accounts, follow graph and posts, loaded from data.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Accounts, follow graph and posts of one server instance. Not thread-safe: the server locks. */
final class Store {

    static final class User {
        long pk;
        String username;
        String password;
        String fullName;
        boolean checkpoint;
    }

    static final class Post {
        long pk;
        long owner;
        String code;
        int likeCount;
        int commentCount;
        String caption;
        String location;
        List<Long> tags = new ArrayList<>();
    }

    final String signingKey;
    final Map<String, Integer> pageSizes = new LinkedHashMap<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final List<long[]> follows = new ArrayList<>(); // [followerPk, followeePk], oldest first
    private final List<Post> posts = new ArrayList<>();

    Store(Reader json) {
        JsonObject root = JsonParser.parseReader(json).getAsJsonObject();
        signingKey = root.get("signing_key").getAsString();
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("page_sizes").entrySet()) {
            pageSizes.put(e.getKey(), e.getValue().getAsInt());
        }
        for (JsonElement e : root.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.pk = o.get("pk").getAsLong();
            u.username = o.get("username").getAsString();
            u.password = o.get("password").getAsString();
            u.fullName = o.get("full_name").getAsString();
            u.checkpoint = o.has("checkpoint") && o.get("checkpoint").getAsBoolean();
            users.put(u.pk, u);
        }
        for (JsonElement e : root.getAsJsonArray("follows")) {
            JsonArray pair = e.getAsJsonArray();
            addFollow(pair.get(0).getAsLong(), pair.get(1).getAsLong());
        }
        for (JsonElement e : root.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post();
            p.pk = o.get("pk").getAsLong();
            p.owner = o.get("user").getAsLong();
            p.code = o.get("code").getAsString();
            p.likeCount = o.get("like_count").getAsInt();
            p.commentCount = o.get("comment_count").getAsInt();
            p.caption = stringOrNull(o.get("caption"));
            p.location = stringOrNull(o.get("location"));
            for (JsonElement t : o.getAsJsonArray("tags")) {
                p.tags.add(t.getAsLong());
            }
            posts.add(p);
        }
        Collections.sort(posts, (a, b) -> Long.compare(b.pk, a.pk)); // newest first
    }

    private static String stringOrNull(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    User user(long pk) {
        return users.get(pk);
    }

    User userByName(String username) {
        for (User u : users.values()) {
            if (u.username.equals(username)) {
                return u;
            }
        }
        return null;
    }

    // ---- follow graph ----

    boolean follows(long follower, long followee) {
        for (long[] f : follows) {
            if (f[0] == follower && f[1] == followee) {
                return true;
            }
        }
        return false;
    }

    void addFollow(long follower, long followee) {
        if (!follows(follower, followee)) {
            follows.add(new long[] {follower, followee});
        }
    }

    void removeFollow(long follower, long followee) {
        follows.removeIf(f -> f[0] == follower && f[1] == followee);
    }

    /** Accounts that follow pk, in the order the follows were made. */
    List<User> followers(long pk) {
        List<User> out = new ArrayList<>();
        for (long[] f : follows) {
            if (f[1] == pk) {
                out.add(users.get(f[0]));
            }
        }
        return out;
    }

    /** Accounts pk follows, in the order the follows were made. */
    List<User> following(long pk) {
        List<User> out = new ArrayList<>();
        for (long[] f : follows) {
            if (f[0] == pk) {
                out.add(users.get(f[1]));
            }
        }
        return out;
    }

    // ---- posts ----

    /** pk's own posts, newest first. */
    List<Post> postsBy(long pk) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts) {
            if (p.owner == pk) {
                out.add(p);
            }
        }
        return out;
    }

    /** Posts by other accounts that tag pk, newest first. */
    List<Post> postsTagging(long pk) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts) {
            if (p.owner != pk && p.tags.contains(pk)) {
                out.add(p);
            }
        }
        return out;
    }

    // ---- JSON shapes ----

    JsonObject userJson(User u, String root) {
        JsonObject o = new JsonObject();
        o.addProperty("pk", u.pk);
        o.addProperty("username", u.username);
        o.addProperty("full_name", u.fullName);
        o.addProperty("profile_pic_url", root + "img/" + u.username + ".jpg");
        // Every account is reported as public here, whatever its data says; the real server
        // reports each account's own privacy setting.
        o.addProperty("is_private", false);
        return o;
    }

    JsonObject userInfoJson(User u, String root) {
        JsonObject o = userJson(u, root);
        o.addProperty("follower_count", followers(u.pk).size());
        o.addProperty("following_count", following(u.pk).size());
        o.addProperty("media_count", postsBy(u.pk).size());
        return o;
    }

    JsonObject mediaJson(Post p, String root) {
        JsonObject o = new JsonObject();
        o.addProperty("pk", p.pk);
        o.addProperty("code", p.code);
        o.addProperty("like_count", p.likeCount);
        o.addProperty("comment_count", p.commentCount);
        o.add("caption", p.caption == null ? JsonNull.INSTANCE : named("text", p.caption));
        o.add("location", p.location == null ? JsonNull.INSTANCE : named("name", p.location));
        JsonObject candidate = new JsonObject();
        // A single candidate with a fixed 1080x1350 size is returned for every post, unlike the
        // real server, which gives each image's own dimensions.
        candidate.addProperty("width", 1080);
        candidate.addProperty("height", 1350);
        candidate.addProperty("url", root + "img/" + p.code + ".jpg");
        JsonArray candidates = new JsonArray();
        candidates.add(candidate);
        JsonObject versions = new JsonObject();
        versions.add("candidates", candidates);
        o.add("image_versions2", versions);
        o.add("user", userJson(users.get(p.owner), root));
        return o;
    }

    private static JsonObject named(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }
}
