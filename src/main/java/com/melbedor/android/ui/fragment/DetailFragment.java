/*
 * Shows one app's details: it binds the app passed in through its arguments to the views,
 * refreshes the screenshots once the API returns a fresh copy, and lets the user open the app or
 * its store page, wishlist it and hide it. When the icon loads, a color picked from it is animated
 * across the toolbar, status bar, floating action button and install button. The app field must be
 * set before onCreate. The view fields are valid only between view injection and reset, and the
 * asynchronous callbacks check this before touching them.
 */
package com.melbedor.android.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melbedor.android.R;
import com.melbedor.android.backend.Api;
import com.melbedor.android.model.Advert;
import com.melbedor.android.model.App;
import com.melbedor.android.model.Tag;
import com.melbedor.android.ui.activity.AuthActivity;
import com.melbedor.android.ui.activity.BaseToolbarActivity;
import com.melbedor.android.ui.activity.ListActivity;
import com.melbedor.android.ui.adapter.ScreenshotsAdapter;
import com.melbedor.android.ui.view.RatingView;
import com.melbedor.android.ui.view.TagsView;
import com.melbedor.android.utils.PackageUtils;
import com.melbedor.android.utils.User;
import com.melbedor.android.utils.UserApps;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.bridavel.core.utils.ConnectivityUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class DetailFragment extends RxFragment<App> {

    ImageView image;
    TextView title;
    TextView review;
    TextView installButton;
    TextView description;
    TagsView tags;
    RecyclerView screenshots;
    RecyclerView similarApps;
    FloatingActionButton actionButton;
    RatingView ratingView;
    TextView ratingText;
    TextView iapText;
    ImageView offlineIcon;
    TextView offlineText;
    ImageView controllerIcon;
    TextView controllerText;

    /**
     * Filled from the arguments by DetailFragmentBuilder.injectArguments; onNext replaces app with
     * the API's copy, and advert stays null unless the builder was given one.
     */
    App app;
    Advert advert;

    /**
     * Created in onCreate with the argument app's screenshots so onViewCreated can attach it at
     * once; onNext refills it.
     */
    private ScreenshotsAdapter screenshotsAdapter;

    public DetailFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads app here, so app must already be non-null when onCreate runs.
        activity.applyTaskDescription(app.getAppName(), R.mipmap.ic_launcher, R.color.curated_purple);

        screenshotsAdapter = new ScreenshotsAdapter(activity, app.getScreenshots());

        // The fragment is its own observer: the request runs on an io thread, and its result
        // reaches onNext or onError on the main thread, by which time the view may or may not
        // exist.
        subscription = Api.getApiService()
                .getApp(app.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_app_detail, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final UserApps userApps = UserApps.getInstance();
        // The icon reflects the wishlist state at view creation; onClickActionButton keeps it in
        // step afterwards.
        if (userApps.isWishlisted(app.getId())) {
            actionButton.setImageResource(R.drawable.ic_bookmark_check_white_48dp);
        } else {
            actionButton.setImageResource(R.drawable.ic_bookmark_outline_plus_white_48dp);
        }

        Picasso.with(activity).load(app.getIcon()).fit().into(image, new Callback() {
            @Override
            public void onSuccess() {
                // We load the app icon to extract a color palette and set it in the UI
                if (getView() == null) {
                    // The load can finish after the fragment's view was destroyed; then the fields
                    // are null and no palette work is done.
                    Timber.d("Icon loaded but view was null");
                    return;
                }

                // The loaded drawable is cast to BitmapDrawable to get pixels for Palette, and
                // generate runs synchronously on the main thread.
                final Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
                Palette.Builder builder = new Palette.Builder(bitmap);
                Palette palette = builder.generate();
                int defaultColor = getResources().getColor(R.color.curated_purple);

                // Example: a light vibrant color whose contrast against white text is 2.1 falls
                // below 3, so the dark vibrant swatch is used instead. Either lookup returns the
                // purple default when the palette has no such swatch.
                int c = palette.getVibrantColor(defaultColor);
                double contrast = ColorUtils.calculateContrast(Color.WHITE, c);
                Timber.d("Contrast is " + contrast);
                if (contrast < 3) {
                    c = palette.getDarkVibrantColor(defaultColor);
                }

                final int newColor = c;
                // The animation always starts from the default purple, the same color onCreate
                // gave the task description.
                final int oldColor = defaultColor;

                Timber.d("New Color: " + String.format("#%06X", (0xFFFFFF & newColor)));

                final Toolbar toolbar = ((BaseToolbarActivity) activity).getToolbar();
                // A new drawable is built from the install button's current background state and
                // wrapped, so it can be tinted through DrawableCompat on every API level and then
                // set as the button's background.
                final Drawable d = DrawableCompat.wrap(
                        installButton.getBackground().getCurrent().getConstantState().newDrawable());

                final Window window = activity.getWindow();

                // Alpha 225 of 255 keeps the pressed color about 88% opaque.
                final int translucentColor = ColorUtils.setAlphaComponent(newColor, 225);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Let the window draw the status bar background
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }

                installButton.setBackground(d);
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),
                        oldColor, newColor);
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {

                        // The views have been reset, so stop the animation
                        if (actionButton == null) {
                            animator.cancel();
                            return;
                        }

                        // ArgbEvaluator interpolates each channel separately, so each frame gets
                        // one blend between purple and the palette color, applied to all four
                        // surfaces at once.
                        int animatedColor = (int) animator.getAnimatedValue();

                        toolbar.setBackgroundColor(animatedColor);
                        actionButton.setBackgroundTintList(ColorStateList.valueOf(animatedColor));

                        DrawableCompat.setTint(d, animatedColor);

                        // setStatusBarColor exists only from API 21, the same level that got the
                        // bar-drawing flag above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            window.setStatusBarColor(animatedColor);
                        }
                    }
                });

                colorAnimation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Skipped once reset has nulled the views, as in the update listener.
                        if (actionButton == null) return;

                        // The first matching state set wins, so the pressed entry must come before
                        // the empty set, which matches every state: pressed draws translucentColor
                        // and anything else draws newColor.
                        ColorStateList stateList = new ColorStateList(
                                new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]},
                                new int[]{translucentColor, newColor});

                        DrawableCompat.setTintList(d, stateList);
                        actionButton.setBackgroundTintList(stateList);
                    }
                });

                colorAnimation.start();
            }

            @Override
            public void onError() {
            }
        });

        title.setText(app.getAppName());

        // TextUtils.isEmpty treats null and an empty string alike, so both hide the review view.
        if (TextUtils.isEmpty(app.getReview())) {
            review.setVisibility(View.GONE);
        } else {
            review.setText(app.getReview());

        }

        description.setText(app.getDescription().trim());
        installButton.setText(PackageUtils.getButtonLabel(activity, app));

        tags.setNumberOfTagsToShow(99);
        tags.setTextViewResource(R.layout.layout_tag_large);
        tags.setRowGravity(Gravity.CENTER);
        tags.setTagClickListener(new Action1<Tag>() {
            @Override
            public void call(Tag tag) {
                ListActivity.start(activity, tag);
            }
        });
        tags.setApp(app);

        screenshots.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        screenshots.setAdapter(screenshotsAdapter);

        ratingView.setRating(app.getRating());
        // Concatenating with an empty string renders the rating with Java's default number
        // formatting.
        ratingText.setText(app.getRating() + "");

        // iapText is changed only when the app has no in-app purchases; otherwise it keeps the
        // layout's text.
        if (!app.getHasIap()) {
            iapText.setText(R.string.filter_condition_no_iaps);
        }

        // NONE, SOME and ALL each map to an icon and a label; any other value leaves both as the
        // layout set them.
        switch (app.getRequiredConnectionType()) {
            case NONE:
                offlineIcon.setImageResource(R.drawable.ic_cloud_off_white_36dp);
                offlineText.setText("Offline");
                break;
            case SOME:
                offlineIcon.setImageResource(R.drawable.ic_cloud_queue_white_36dp);
                offlineText.setText("Partially Offline");
                break;
            case ALL:
                offlineIcon.setImageResource(R.drawable.ic_cloud_white_36dp);
                offlineText.setText("Internet Required");
                break;
        }

        if (app.getHasControllerSupport()) {
            controllerIcon.setImageResource(R.drawable.ic_google_controller_white_36dp);
            controllerText.setText("Controller Support");
        } else {
            controllerIcon.setImageResource(R.drawable.ic_google_controller_off_white_36dp);
            controllerText.setText("No Controller Support");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This assumes action_hide is already in the menu; if it is missing, hideItem is null and
        // setIcon throws.
        MenuItem hideItem = menu.findItem(R.id.action_hide);

        // The hide icon mirrors the current hidden state; onOptionsItemSelected flips both
        // together.
        if (UserApps.getInstance().isHidden(app.getId())) {
            hideItem.setIcon(R.drawable.ic_eye_off_white_48dp);
        } else {
            hideItem.setIcon(R.drawable.ic_eye_white_48dp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = true;

        // Only action_hide is handled here; every other id goes to the superclass, whose answer is
        // returned.
        switch (item.getItemId()) {
            case R.id.action_hide:

                if (UserApps.getInstance().isHidden(app.getId())) {
                    UserApps.getInstance().removeFromHidden(app);
                    item.setIcon(R.drawable.ic_eye_white_48dp);
                } else {
                    UserApps.getInstance().addToHidden(app);
                    item.setIcon(R.drawable.ic_eye_off_white_48dp);
                }

                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    public void onClickOpen() {
        // Installed apps are launched directly; otherwise the store page opens with advert, which
        // is null unless the builder was given one.
        if (PackageUtils.isInstalled(activity, app)) {
            PackageUtils.launchApp(activity, app);
        } else {
            PackageUtils.openInPlayStore(activity, app, advert);
        }
    }

    public void onClickActionButton(FloatingActionButton button) {

        // Signed-out users are sent to sign in and nothing changes; signed-in users toggle the
        // wishlist, with a toast only on add.
        if (!User.getInstance().isLoggedIn()) {
            AuthActivity.start(activity);
        } else if (UserApps.getInstance().isWishlisted(app.getId())) {

            UserApps.getInstance().removeFromWishlist(app);
            button.setImageResource(R.drawable.ic_bookmark_outline_plus_white_48dp);
        } else {
            UserApps.getInstance().addToWishlist(app);
            Toast.makeText(activity, R.string.toast_wishlist_add, Toast.LENGTH_SHORT).show();
            button.setImageResource(R.drawable.ic_bookmark_check_white_48dp);
        }
    }

    @Override
    public void onNext(App app) {
        // Replaces app with the API's copy and swaps the adapter's screenshots for the new list;
        // the rest of the view is not rebound here.
        super.onNext(app);

        this.app = app;

        screenshotsAdapter.clear();
        screenshotsAdapter.addItems(app.getScreenshots());
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Long toast: with a connection it reports a loading failure, and without one it shows the
        // no-connection message.
        Toast.makeText(activity,
                ConnectivityUtils.isConnected(activity) ? R.string.toast_error_loading_data : R.string.toast_error_no_connection,
                Toast.LENGTH_LONG).show();
    }
}
