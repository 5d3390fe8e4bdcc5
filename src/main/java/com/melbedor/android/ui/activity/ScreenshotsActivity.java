/*
 * Full-screen screenshot viewer. startWithImages packs the images and the starting index into the
 * intent. onCreate unpacks them into a ViewPager, and ScreenshotsPagerAdapter builds each page
 * only when the pager asks for it.
 */
package com.melbedor.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melbedor.android.R;
import com.melbedor.android.model.Image;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows screenshots full screen, one per page, opened at the given position.
 */
public class ScreenshotsActivity extends BaseCuratedActivity {

    public static void startWithImages(Context context, List<Image> images, int position) {
        Intent intent = new Intent(context, ScreenshotsActivity.class);
        // The extra needs an ArrayList of Parcelables, so the list is copied into one and Image
        // must be Parcelable.
        intent.putParcelableArrayListExtra("KEY_IMAGES", new ArrayList<>(images));
        intent.putExtra("KEY_POSITION", position);
        context.startActivity(intent);
    }

    ViewPager pager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_screenshots;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window while the screenshots show.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        List<Image> images = getIntent().getParcelableArrayListExtra("KEY_IMAGES");
        pager = findViewById(R.id.viewpager);
        pager.setAdapter(new ScreenshotsPagerAdapter(images));
        // Set after the adapter is attached, so the index refers to its pages. For example,
        // position 2 of 5 images opens on the third. A missing extra opens the first.
        pager.setCurrentItem(getIntent().getIntExtra("KEY_POSITION", 0));
    }

    static class ScreenshotsPagerAdapter extends PagerAdapter {

        private final List<Image> images;

        ScreenshotsPagerAdapter(List<Image> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        /**
         * Each page is an ImageView loaded at the screen's height.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            // The screen height in pixels, for example 1920 on a 1080x1920 display, goes to
            // getSizedUrl so that the image is fetched at the screen's size.
            int height = container.getResources().getDisplayMetrics().heightPixels;
            Picasso.with(container.getContext()).load(images.get(position).getSizedUrl(height)).into(imageView);
            // The pager does not attach what instantiateItem returns, so the view must be added to
            // the container here.
            container.addView(imageView);
            // The returned view is the key that isViewFromObject compares and destroyItem removes.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The pager drops pages that are out of range, so a page is built and loaded again
            // when the person swipes back to it.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
