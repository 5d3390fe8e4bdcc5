package com.melbedor.android.backend;

import com.melbedor.android.model.Advert;
import com.melbedor.android.model.App;
import com.melbedor.android.model.Config;
import com.melbedor.android.model.DeviceObject;
import com.melbedor.android.model.NewsItem;
import com.melbedor.android.model.Person;
import com.melbedor.android.model.Tag;
import com.melbedor.android.tracking.advertising.AdEvent;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The calls the app makes to its backend. Methods returning a value other than an Observable run
 * synchronously on the calling thread.
 */
public interface ApiService {

    /**
     * Pages start at 1; a page past the end answers 404.
     */
    @GET("/apps")
    Observable<List<App>> getApps(@Query("page") int page);

    /**
     * Loads a list from a path and query relative to the base URL, e.g. "filter?tags=3&page=2".
     */
    @GET("/{url}")
    Observable<List<App>> getApps(@Path(value = "url", encode = false) String url);

    @GET("/tags/{id}/apps")
    Observable<List<App>> getAppsForTag(@Path("id") long tagId, @Query("page") int page);

    @GET("/apps/{id}")
    Observable<App> getApp(@Path("id") long id);

    /**
     * Answers 404 when no app has this package name.
     */
    @GET("/apps/package/{packageName}")
    Observable<App> getApp(@Path("packageName") String packageName);

    @GET("/apps/{id}")
    App getAppSync(@Path("id") long id);

    @GET("/apps/random")
    Observable<App> getRandomApp();

    @GET("/tags")
    Observable<List<Tag>> getTags();

    /**
     * tags and conditions are comma-separated lists; a null argument is left out of the query.
     */
    @GET("/filter")
    Observable<List<App>> getFilterResults(@Query("page") int page, @Query("tags") String tagIds,
                                           @Query("conditions") String conditionKeys,
                                           @Query("sort") String sortKey, @Query("order") String sortOrder);

    @GET("/news")
    Observable<List<NewsItem>> getNews(@Query("page") int page);

    @GET("/config")
    Observable<Config> getConfig();

    @GET("/adverts")
    Observable<List<Advert>> getAdverts();

    /**
     * The raw response, so the caller can check for 201 Created.
     */
    @POST("/adverts/events")
    Response sendAdEvents(@Body List<AdEvent> events);

    @FormUrlEncoded
    @POST("/devices")
    DeviceObject registerDevice(@Field("platform") String platform, @Field("gcm_id") String gcmId);

    @FormUrlEncoded
    @POST("/auth")
    Observable<Person> auth(@Field("email") String email, @Field("name") String name,
                            @Field("profile_image") String imageUrl, @Field("token") String token);

    /**
     * Answers 404 when the app is already known.
     */
    @FormUrlEncoded
    @POST("/submissions")
    Observable<Void> submitApp(@Field("package_name") String packageName, @Field("app_name") String appName,
                               @Field("platform") String platform, @Field("comment") String comment);

    @POST("/wishlist/{id}")
    Observable<Void> addToWishlist(@Path("id") long appId);

    @DELETE("/wishlist/{id}")
    Observable<Void> removeFromWishlist(@Path("id") long appId);

    @GET("/wishlist")
    Observable<List<App>> getWishlist();

    @POST("/hidden/{id}")
    Observable<Void> addToHidden(@Path("id") long appId);

    @DELETE("/hidden/{id}")
    Observable<Void> removeFromHidden(@Path("id") long appId);

    @GET("/hidden")
    Observable<List<App>> getHiddenApps();
}
