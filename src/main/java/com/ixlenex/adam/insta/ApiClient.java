/*
 * Static client for the API at i.instagram.com. init builds one Retrofit service on an OkHttp
 * client that stores cookies and rewrites the User-Agent, and each public method then sends one
 * request, or a chain of page requests, and reports through a RequestCallback. Login, follow,
 * unfollow and block send a JSON body signed by SignUtil, with device ids taken from UserSession.
 * Paged lists are driven by wrapper callbacks that call back into getFollowers, getFollowings,
 * getUserFeedPage or getUserMediaPage until the server reports no next page. init must run before
 * any request.
 */
package com.ixlenex.adam.insta;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixlenex.adam.insta.bean.FeedRes;
import com.ixlenex.adam.insta.bean.FollowRes;
import com.ixlenex.adam.insta.bean.Media;
import com.ixlenex.adam.insta.bean.UnfollowRes;
import com.ixlenex.adam.insta.bean.User;
import com.ixlenex.adam.persistentcookiejar.PersistentCookieJar;
import com.ixlenex.adam.persistentcookiejar.cache.CookieCache;
import com.ixlenex.adam.persistentcookiejar.cache.SetCookieCache;
import com.ixlenex.adam.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.ixlenex.adam.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.json.JSONException;
import org.json.JSONObject;

import signing.SignUtil;

public class ApiClient {

    /**
     * Log tag shared by the callback classes of this package.
     */
    static final String TAG = "ApiClient";

    /**
     * Null until init runs; the request methods check it to detect a missing init.
     */
    private static ApiService api;

    private static Retrofit retrofit;

    /**
     * Kept static so isLoggedIn, getCsrfToken and LogoutCallback, which clears it, can all reach
     * the same cookies.
     */
    static PersistentCookieJar cookieJar;

    /**
     * Cached csrftoken cookie value. LogoutCallback resets it to "" so that getCsrfToken scans the
     * cookies again.
     */
    static String csrfToken;

    public static void init(Context context) {
        // Only the first call builds the client. Later calls, even with another Context, keep the
        // existing jar and service.
        if (retrofit == null) {
            cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
            // A network interceptor runs after OkHttp adds its own default User-Agent, so
            // UserAgentInterceptor's value is the one actually sent.
            OkHttpClient client = new OkHttpClient.Builder()
                    .cookieJar(cookieJar)
                    .addNetworkInterceptor(new UserAgentInterceptor())
                    .build();
            // The Gson converter parses response date strings in this pattern into Date fields.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd hh:mm:ss")
                    .create();
            retrofit = new Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    // The setting api.base.url points the client at another server.
                    .baseUrl(System.getProperty("api.base.url", "https://i.instagram.com/api/v1/"))
                    .build();

            api = retrofit.create(ApiService.class);
        }
    }

    /**
     * If init has not run, this only logs, and the callback is never called. UserSession.init
     * should run first so that uuid is set. On success LoginCallback stores the response in
     * UserSession.
     */
    public static void login(String userName, String password, RequestCallback callback) {
        if (api == null) {
            LogUtil.log(TAG, "api is null");
            return;
        }

        // prepare params
        JSONObject json = new JSONObject();
        try {
            json.put("username", userName);
            json.put("password", password);
            json.put("guid", UserSession.instance.uuid);
            json.put("device_id", "android-" + UserSession.instance.uuid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = json.toString();

        // call api
        String signature = SignUtil.sign(content, "YOUR_SIGNATURE_KEY");
        // The form field is the signature, a dot, then the JSON text; signature s1 with content
        // {"a":"b"} gives s1.{"a":"b"}.
        api.login("4", signature + "." + content)
                .enqueue(new LoginCallback(callback));
    }

    /**
     * Fetches one user; UserInfoCallback takes the user field out of the response before calling
     * back.
     */
    public static void getUserInfo(long userId, RequestCallback<User> callback) {
        if (api == null) {
            LogUtil.log(TAG, "api is null");
            return;
        }
        api.userInfo(userId).enqueue(new UserInfoCallback(callback));
    }

    /**
     * Returns true when the cookie cache holds a cookie named sessionid (in any case) whose
     * expiresAt is later than now. A sessionid expiring one second from now counts; one that
     * expired a second ago does not. Needs init, because it reads cookieJar.
     */
    public static boolean isLoggedIn() {
        CookieCache cache = cookieJar.cache;

        boolean loggedIn = false;
        if (cache != null) {
            for (Cookie cookie : cache) {
                if (!"sessionid".equalsIgnoreCase(cookie.name())) {
                    continue;
                }
                // The loop keeps going after a match, so one live sessionid among several is
                // enough.
                if (System.currentTimeMillis() < cookie.expiresAt()) {
                    loggedIn = true;
                }
            }
        }
        return loggedIn;
    }

    /**
     * Gathers every page of the user's feed into one list. UserFeedAccumulator collects the pages,
     * and the page callback set up in getUserFeedPage asks for the next one while more_available
     * is true. The empty maxId requests the first page.
     */
    public static void getUserFeed(long userId, RequestCallback<List<Media>> callback) {
        if (callback == null) {
            LogUtil.log(TAG, "callback is null");
            return;
        }
        List<Media> totalItems = new ArrayList<>();
        getUserFeedPage(userId, "", new UserFeedAccumulator(totalItems, callback));
    }

    /**
     * Same paging chain as getUserFeed, run against the userMedia endpoint.
     */
    public static void getUserMedia(long userId, RequestCallback<List<Media>> callback) {
        if (callback == null) {
            LogUtil.log(TAG, "callback is null");
            return;
        }
        List<Media> totalItems = new ArrayList<>();
        getUserMediaPage(userId, "", new UserMediaAccumulator(totalItems, callback));
    }

    /**
     * The callback's onSuccess runs once for each page, because FollowersPageCallback keeps
     * requesting pages until next_max_id is empty.
     */
    public static void getFollowers(long userId, String maxId, RequestCallback<FollowRes> callback) {
        if (callback == null) {
            LogUtil.log(TAG, "callback is null");
            return;
        }
        // The callback is wrapped before the api check, so an init failure still reaches the
        // caller through the wrapper's onFailure.
        callback = new FollowersPageCallback(callback, userId);
        if (api == null) {
            LogUtil.log(TAG, "api is null");
            callback.onFailure("Retrofit not init");
            return;
        }
        // A null maxId becomes "", the value that getAllFollowers passes for the first page.
        if (maxId == null) {
            maxId = "";
        }
        api.followers(userId, maxId).enqueue(new FollowersCallback(callback));
    }

    /**
     * Mirror of getFollowers for the accounts userId follows, chained through
     * FollowingsPageCallback.
     */
    public static void getFollowings(long userId, String maxId, RequestCallback<FollowRes> callback) {
        if (callback == null) {
            LogUtil.log(TAG, "callback is null");
            return;
        }
        callback = new FollowingsPageCallback(callback, userId);
        if (api == null) {
            LogUtil.log(TAG, "api is null");
            callback.onFailure("Retrofit not init");
            return;
        }
        if (maxId == null) {
            maxId = "";
        }
        api.followings(userId, maxId).enqueue(new FollowingsCallback(callback));
    }

    /**
     * _uid is the logged-in pk, or -1 when there is no login. UnfollowCallback accepts a null
     * callback. Needs init, because api is used without a check.
     */
    public static void unfollow(long userId, RequestCallback<UnfollowRes> callback) {
        // prepare params
        JSONObject json = new JSONObject();
        try {
            json.put("_uuid", UserSession.instance.uuid);
            json.put("_uid", String.valueOf(UserSession.instance.getLoggedInUserPk()));
            // Returns null when no csrftoken cookie has been seen yet.
            json.put("_csrftoken", getCsrfToken());
            json.put("user_id", String.valueOf(userId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = json.toString();

        // call api
        String signature = SignUtil.sign(content, "YOUR_SIGNATURE_KEY");
        api.unfollow(userId, "4", signature + "." + content)
                .enqueue(new UnfollowCallback(callback));
    }

    /**
     * Same signed body as unfollow, sent to the follow call; the answer comes back through
     * UnfollowCallback.
     */
    public static void follow(long userId, RequestCallback<UnfollowRes> callback) {
        // prepare params
        JSONObject json = new JSONObject();
        try {
            json.put("_uuid", UserSession.instance.uuid);
            json.put("_uid", String.valueOf(UserSession.instance.getLoggedInUserPk()));
            json.put("_csrftoken", getCsrfToken());
            json.put("user_id", String.valueOf(userId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = json.toString();

        // call api
        String signature = SignUtil.sign(content, "YOUR_SIGNATURE_KEY");
        api.follow(userId, "4", signature + "." + content)
                .enqueue(new UnfollowCallback(callback));
    }

    /**
     * Sends the same signed body as unfollow to the block call. BlockCallback handles the answer
     * and also accepts a null callback.
     */
    public static void block(long userId, RequestCallback<UnfollowRes> callback) {
        // prepare params
        JSONObject json = new JSONObject();
        try {
            json.put("_uuid", UserSession.instance.uuid);
            json.put("_uid", String.valueOf(UserSession.instance.getLoggedInUserPk()));
            json.put("_csrftoken", getCsrfToken());
            json.put("user_id", String.valueOf(userId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = json.toString();

        // call api
        String signature = SignUtil.sign(content, "YOUR_SIGNATURE_KEY");
        api.block(userId, "4", signature + "." + content)
                .enqueue(new BlockCallback(callback));
    }

    /**
     * FollowersAccumulator adds each page's users and calls back only when a page has no
     * next_max_id. A failure on any page is passed on, and the users gathered so far are not
     * delivered.
     */
    public static void getAllFollowers(long userId, RequestCallback<List<User>> callback) {
        if (callback == null) {
            LogUtil.log(TAG, "callback is null");
            return;
        }
        List<User> users = new ArrayList<>();
        FollowersAccumulator accumulator = new FollowersAccumulator(users, callback);
        getFollowers(userId, "", accumulator);
    }

    /**
     * Same as getAllFollowers, but for followings, through FollowingsAccumulator.
     */
    public static void getAllFollowings(long userId, RequestCallback<List<User>> callback) {
        if (callback == null) {
            LogUtil.log(TAG, "callback is null");
            return;
        }
        List<User> users = new ArrayList<>();
        FollowingsAccumulator accumulator = new FollowingsAccumulator(users, callback);
        getFollowings(userId, "", accumulator);
    }

    /**
     * On success LogoutCallback clears the UserSession login, the cookies and the cached csrf
     * token. Needs init.
     */
    public static void logout(RequestCallback<String> callback) {
        api.logout().enqueue(new LogoutCallback(callback));
    }

    /**
     * Package-private so that UserFeedPageCallback can call it again with next_max_id for each
     * following page.
     */
    static void getUserFeedPage(long userId, String maxId, RequestCallback<FeedRes> callback) {
        if (callback == null) {
            LogUtil.log(TAG, "callback is null");
            return;
        }
        // The page callback passes its inner callback, not itself, into the next call, so every
        // page gets exactly one fresh wrapper and wrappers never nest.
        callback = new UserFeedPageCallback(callback, userId);
        if (api == null) {
            LogUtil.log(TAG, "api is null");
            callback.onFailure("Retrofit not init");
            return;
        }
        if (maxId == null) {
            maxId = "";
        }
        api.userFeed(userId, maxId).enqueue(new UserFeedCallback(callback));
    }

    /**
     * Media counterpart of getUserFeedPage, called again by UserMediaPageCallback.
     */
    static void getUserMediaPage(long userId, String maxId, RequestCallback<FeedRes> callback) {
        if (callback == null) {
            LogUtil.log(TAG, "callback is null");
            return;
        }
        callback = new UserMediaPageCallback(callback, userId);
        if (api == null) {
            LogUtil.log(TAG, "api is null");
            callback.onFailure("Retrofit not init");
            return;
        }
        if (maxId == null) {
            maxId = "";
        }
        api.userMedia(userId, maxId).enqueue(new UserMediaCallback(callback));
    }

    /**
     * Scans the cookie cache only while the cached token is null or "". If several csrftoken
     * cookies match, the last one scanned wins. Returns null if none has ever been found.
     */
    private static String getCsrfToken() {
        if (TextUtils.isEmpty(csrfToken)) {
            synchronized (ApiClient.class) {
                CookieCache cache = cookieJar.cache;

                if (cache != null) {
                    for (Cookie cookie : cache) {
                        if ("csrftoken".equalsIgnoreCase(cookie.name())) {
                            csrfToken = cookie.value();
                        }
                    }
                }
            }
        }
        return csrfToken;
    }

}
