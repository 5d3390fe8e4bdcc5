package com.melbedor.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.FacebookSdk;
import com.melbedor.android.backend.Api;
import com.melbedor.android.model.Config;
import com.melbedor.android.tracking.Events;
import com.melbedor.android.tracking.advertising.AdManager;
import com.melbedor.android.utils.Settings;
import com.melbedor.android.utils.dependency.DeviceRegisterDependency;
import com.bridavel.core.BaseApplication;
import com.bridavel.core.utils.Utils;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * The app's single Application. It holds the billing processor and passes its events on to the
 * handler that is set, if any.
 */
public class Application extends BaseApplication implements BillingProcessor.IBillingHandler {

    private static Application instance;

    private BillingProcessor billingProcessor;
    private BillingProcessor.IBillingHandler billingHandler;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set first, since the setup below already reaches the app through getInstance().
        instance = this;
        super.onCreate();

        Timber.plant(new Timber.DebugTree());
        // Must run before Events.init, which creates the app events logger.
        FacebookSdk.sdkInitialize(getApplicationContext());
        Events.init();

        billingProcessor = new BillingProcessor(this, getString(R.string.billing_license_key), this);

        fetchConfig();

        // Resolves the shared GcmDependency first, so the device gets its GCM id, then its uuid.
        new DeviceRegisterDependency(null).ensureResolved();
    }

    /**
     * Stores the server config and turns the adverts on or off as it says. A failure keeps the
     * stored config.
     */
    private void fetchConfig() {
        Api.getApiService().getConfig()
                .compose(Utils.applySchedulers())
                .subscribe(new Action1<Config>() {
                    @Override
                    public void call(Config config) {
                        Settings.getInstance().setConfig(config);
                        AdManager.getInstance().setEnabled(config.hasAdverts());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable, "Config fetch failed");
                    }
                });
    }

    /**
     * Shows an indeterminate progress dialog. A title or message resource of 0 leaves it out.
     */
    public static ProgressDialog createProgressDialog(Context context, int titleRes, int messageRes) {
        return ProgressDialog.show(context,
                titleRes == 0 ? null : context.getString(titleRes),
                messageRes == 0 ? null : context.getString(messageRes),
                true);
    }

    @Override
    protected boolean isTrackingEnabled() {
        return true;
    }

    @Override
    protected int getTrackerResId() {
        return R.xml.global_tracker;
    }

    /*
        Billing
     */

    public BillingProcessor getBillingProcessor() {
        return billingProcessor;
    }

    public void setBillingHandler(BillingProcessor.IBillingHandler billingHandler) {
        this.billingHandler = billingHandler;
    }

    public void clearBillingHandler() {
        billingHandler = null;
    }

    /**
     * True when the result belonged to a billing request.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return billingProcessor.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        if (billingHandler != null)
            billingHandler.onProductPurchased(productId, details);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        if (billingHandler != null)
            billingHandler.onPurchaseHistoryRestored();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        if (billingHandler != null)
            billingHandler.onBillingError(errorCode, error);
    }

    @Override
    public void onBillingInitialized() {
        if (billingHandler != null)
            billingHandler.onBillingInitialized();
    }
}
