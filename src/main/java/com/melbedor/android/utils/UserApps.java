/*
 * Keeps the user's wishlist and hidden-app ids in memory, seeded from Settings, and mirrors each
 * change to the backend. Every add or remove changes the local set at once and then calls the API.
 * On success the whole set is written back to Settings, and wishlist changes are also tracked as
 * events. On error the local change is reversed. getWishlist and getHiddenApps replace the whole
 * local set with the server's list whenever one arrives, and the queries answer false whenever no
 * user is logged in.
 */
package com.melbedor.android.utils;

import com.melbedor.android.backend.Api;
import com.melbedor.android.model.App;
import com.melbedor.android.tracking.Events;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Action1;

public class UserApps {

    /**
     * Built lazily on the first getInstance call, which is synchronized so that two threads cannot
     * each build one.
     */
    private static UserApps instance;
    /**
     * Read from Settings when the singleton is built and shared by every wishlist method; Settings
     * is rewritten only after a server success or a full reload.
     */
    Set<Long> wishlistIds = Settings.getInstance().getWishlist();
    /**
     * Same lifecycle as wishlistIds, for hidden apps.
     */
    Set<Long> hiddenIds = Settings.getInstance().getHiddenApps();

    private UserApps() {
    }

    public static synchronized UserApps getInstance() {
        if (instance == null) {
            instance = new UserApps();
        }
        return instance;
    }

    public boolean isWishlisted(final long appId) {
        // A logged-out user sees nothing wishlisted, even if the set still holds ids from an
        // earlier session.
        return !User.getInstance().isLoggedIn() ? false : wishlistIds.contains(appId);
    }

    public void addToWishlist(final App app) {
        // Optimistically add it to wishlist
        wishlistIds.add(app.getId());
        // Subscribing starts the request; the returned subscription is not kept, so the call
        // cannot be cancelled from here.
        Api.getApiService().addToWishlist(app.getId())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onWishlistAdded(aVoid);
                    }

                    void onWishlistAdded(Void ignored) {
                        // Adding again is harmless because a set ignores duplicates, and it
                        // restores the id if something removed it while the request was pending.
                        wishlistIds.add(app.getId());
                        // Saves the whole current set, so any other optimistic changes still
                        // awaiting their own responses are persisted too.
                        Settings.getInstance().setWishlist(wishlistIds);
                        Events.trackAppAction("Wishlist Add", app);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The server did not take it, so the optimistic add is undone.
                        wishlistIds.remove(app.getId());
                    }
                });
    }

    public void removeFromWishlist(final App app) {
        // Removed before the server answers, so isWishlisted reports false straight away.
        wishlistIds.remove(app.getId());
        Api.getApiService().removeFromWishlist(app.getId())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onWishlistRemoved(aVoid);
                    }

                    void onWishlistRemoved(Void ignored) {
                        wishlistIds.remove(app.getId());
                        Settings.getInstance().setWishlist(wishlistIds);
                        Events.trackAppAction("Wishlist Remove", app);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The server did not take it, so the local removal is undone.
                        wishlistIds.add(app.getId());
                    }
                });
    }

    public boolean isHidden(final long appId) {
        return !User.getInstance().isLoggedIn() ? false : hiddenIds.contains(appId);
    }

    public void addToHidden(final App app) {
        // Same optimistic pattern as the wishlist, but no tracking event is sent for hidden apps.
        hiddenIds.add(app.getId());
        Api.getApiService().addToHidden(app.getId())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onHiddenAdded(aVoid);
                    }

                    void onHiddenAdded(Void ignored) {
                        hiddenIds.add(app.getId());
                        // Persists every id in hiddenIds at this moment, including ids from other
                        // requests still in flight.
                        Settings.getInstance().setHiddenApps(hiddenIds);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The server did not take it, so the local add is undone.
                        hiddenIds.remove(app.getId());
                    }
                });
    }

    public void removeFromHidden(final App app) {
        hiddenIds.remove(app.getId());
        Api.getApiService().removeFromHidden(app.getId())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onHiddenRemoved(aVoid);
                    }

                    void onHiddenRemoved(Void ignored) {
                        hiddenIds.remove(app.getId());
                        Settings.getInstance().setHiddenApps(hiddenIds);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The server did not take it, so the local removal is undone.
                        hiddenIds.add(app.getId());
                    }
                });
    }

    public Observable<List<App>> getWishlist() {
        // Nothing is fetched until someone subscribes; doOnNext replaces the local set before each
        // list reaches the subscriber.
        return Api.getApiService().getWishlist()
                .doOnNext(new Action1<List<App>>() {
                    @Override
                    public void call(List<App> apps) {
                        onWishlistLoaded(apps);
                    }

                    void onWishlistLoaded(List<App> apps) {
                        replaceWishlist(apps);
                    }
                });
    }

    public Observable<List<App>> getHiddenApps() {
        return Api.getApiService().getHiddenApps()
                .doOnNext(new Action1<List<App>>() {
                    @Override
                    public void call(List<App> apps) {
                        onHiddenLoaded(apps);
                    }

                    void onHiddenLoaded(List<App> apps) {
                        replaceHidden(apps);
                    }
                });
    }

    /**
     * Clearing before refilling drops ids the server no longer lists, so local {1, 2, 3} with
     * server ids [2, 5] becomes {2, 5}; an empty list empties the set and saves it empty.
     */
    private synchronized void replaceWishlist(Collection<App> apps) {
        wishlistIds.clear();
        for (App app : apps) {
            wishlistIds.add(app.getId());
        }
        Settings.getInstance().setWishlist(wishlistIds);
    }

    /**
     * Same full replacement as replaceWishlist, for hidden apps.
     */
    private synchronized void replaceHidden(Collection<App> apps) {
        hiddenIds.clear();
        for (App app : apps) {
            hiddenIds.add(app.getId());
        }
        Settings.getInstance().setHiddenApps(hiddenIds);
    }
}
