/*
 * Offers a subscription purchase and reacts to its outcome through the app-wide billing processor.
 * The activity registers itself as billing handler for its lifetime and forwards activity results
 * to the Application so the purchase flow can complete. A button tap starts the purchase, and a
 * matching purchase records the subscribed state and closes the screen. AppAdapter checks that
 * stored flag before offering its subscribe teaser.
 */
package com.melbedor.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.melbedor.android.Application;
import com.melbedor.android.R;
import com.melbedor.android.tracking.Events;
import com.melbedor.android.utils.Settings;

public class SubscribeActivity
        extends BaseCuratedActivity
        implements BillingProcessor.IBillingHandler {

    View mSubscribeButton;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SubscribeActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_subscribe;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Application.getInstance().setBillingHandler(this);
    }

    @Override
    public void onDestroy() {
        // The handler is cleared before super.onDestroy, so the Application keeps no callback into
        // a destroyed screen.
        Application.getInstance().clearBillingHandler();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results the Application reports as handled stop here; only the rest get the default
        // handling.
        if (!Application.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onClickSubscribe() {
        Application.getInstance().getBillingProcessor()
                .subscribe(this, "com.melbedor.android.subscription");
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

        // Purchases with any other product id are ignored and the screen stays open.
        if ("com.melbedor.android.subscription".equals(productId)) {
            Toast.makeText(this, R.string.subscribe_success, Toast.LENGTH_LONG).show();
            Settings.getInstance().setSubscribed(true);
            Events.trackSubscribe();
            finish();
        }
    }

    @Override public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int i, Throwable throwable) {
    }

    @Override
    public void onBillingInitialized() {
    }
}
