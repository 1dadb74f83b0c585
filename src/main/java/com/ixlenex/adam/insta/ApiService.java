/*
 * Retrofit interface; each method returns a Call that sends nothing until it is executed or
 * enqueued. Paths are relative to the base URL of the Retrofit instance that builds this. Retrofit
 * leaves out a null max_id query, which asks for the first page. The write calls send their signed
 * body as form fields.
 */
package com.ixlenex.adam.insta;

import com.ixlenex.adam.insta.bean.FeedRes;
import com.ixlenex.adam.insta.bean.FollowRes;
import com.ixlenex.adam.insta.bean.LoginRes;
import com.ixlenex.adam.insta.bean.LogoutRes;
import com.ixlenex.adam.insta.bean.UnfollowRes;
import com.ixlenex.adam.insta.bean.UserInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The service's calls, as ApiClient makes them. Signed calls post the key version and the body
 * "signature.json"; paged calls send max_id.
 */
interface ApiService {

    @FormUrlEncoded
    @POST("accounts/login/")
    Call<LoginRes> login(@Field("sig_key_version") String version, @Field("signed_body") String signedBody);

    @GET("users/{userId}/info/")
    Call<UserInfo> userInfo(@Path("userId") long userId);

    @GET("friendships/{userId}/followers/")
    Call<FollowRes> followers(@Path("userId") long userId, @Query("max_id") String maxId);

    @GET("friendships/{userId}/following/")
    Call<FollowRes> followings(@Path("userId") long userId, @Query("max_id") String maxId);

    /**
     * Follow, unfollow and block share the UnfollowRes answer and the same signed form fields.
     */
    @FormUrlEncoded
    @POST("friendships/create/{userId}/")
    Call<UnfollowRes> follow(@Path("userId") long userId, @Field("sig_key_version") String version, @Field("signed_body") String signedBody);

    @FormUrlEncoded
    @POST("friendships/destroy/{userId}/")
    Call<UnfollowRes> unfollow(@Path("userId") long userId, @Field("sig_key_version") String version, @Field("signed_body") String signedBody);

    @FormUrlEncoded
    @POST("friendships/block/{userId}/")
    Call<UnfollowRes> block(@Path("userId") long userId, @Field("sig_key_version") String version, @Field("signed_body") String signedBody);

    @POST("accounts/logout/")
    Call<LogoutRes> logout();

    /**
     * Pages the same way as userMedia, with next_max_id from one FeedRes sent as max_id on the
     * next call.
     */
    @GET("usertags/{userId}/feed/")
    Call<FeedRes> userFeed(@Path("userId") long userId, @Query("max_id") String maxId);

    @GET("feed/user/{userId}/")
    Call<FeedRes> userMedia(@Path("userId") long userId, @Query("max_id") String maxId);
}
