package com.melbedor.android.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melbedor.android.R;
import com.melbedor.android.model.Tag;
import com.melbedor.android.push.PushNotification;
import com.melbedor.android.push.UriHelper;
import com.melbedor.android.ui.fragment.AppListFragmentBuilder;
import com.melbedor.android.ui.fragment.NotificationListFragmentBuilder;

/**
 * Lists the apps of a tag, or those of a push's list path.
 */
public class ListActivity extends BaseToolbarActivity {

    public static void start(Activity activity, Tag tag) {
        startWithTag(activity, tag);
    }

    public static void startWithTag(Context context, Tag tag) {
        Intent intent = new Intent(context, ListActivity.class);
        intent.putExtra("KEY_TAG", tag);
        context.startActivity(intent);
    }

    /**
     * The push's list path and title are kept in their own extras, since BaseToolbarActivity
     * removes KEY_PUSH_NOTIFICATION once it has tracked the open.
     */
    public static Intent createIntent(Context context, PushNotification notification) {
        Intent intent = new Intent(context, ListActivity.class);
        intent.putExtra("KEY_URL", UriHelper.getNotificationPath(notification));
        intent.putExtra("KEY_TITLE", notification.getTitle());
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_holder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on first creation; after recreation the fragment manager restores the list.
        if (savedInstanceState == null) {
            Fragment fragment;
            if (getIntent().hasExtra("KEY_TAG")) {
                Tag tag = getIntent().getParcelableExtra("KEY_TAG");
                fragment = new AppListFragmentBuilder().setTag(tag).setTitle(tag.getName()).build();
            } else {
                fragment = new NotificationListFragmentBuilder(getIntent().getStringExtra("KEY_URL"))
                        .withTitle(getIntent().getStringExtra("KEY_TITLE"))
                        .build();
            }
            getFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        }
    }

}
