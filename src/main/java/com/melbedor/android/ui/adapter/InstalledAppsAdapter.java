/*
 * Lists installed packages with their label and icon, and on a tap asks the backend whether that
 * package is already known. A successful lookup reports that a submission exists. An HTTP 404
 * opens the submission screen for the package in place of the list. Any other failure shows a
 * generic retry message. The adapter's context is used both to load labels and icons and as the
 * activity that hosts the fragment swap.
 */
package com.melbedor.android.ui.adapter;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.melbedor.android.Application;
import com.melbedor.android.R;
import com.melbedor.android.backend.Api;
import com.melbedor.android.model.App;
import com.melbedor.android.ui.fragment.SubmitAppFragment;
import com.melbedor.android.ui.fragment.SubmitAppFragmentBuilder;
import com.bridavel.core.adapter.SimpleRecyclerAdapter;
import com.bridavel.core.utils.Utils;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action1;

/**
 * Display installed apps.
 */
public class InstalledAppsAdapter extends SimpleRecyclerAdapter<PackageInfo> {

    private Fragment fragment;

    public InstalledAppsAdapter(Context context, List<PackageInfo> items, Fragment fragment) {
        super(context, items);
        this.fragment = fragment;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.list_item_installed_app, parent, false));
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final PackageInfo info = getItem(position);

        // Label and icon are loaded from the package manager on every bind rather than cached.
        itemViewHolder.title.setText(info.applicationInfo.loadLabel(context.getPackageManager()));
        itemViewHolder.icon.setImageDrawable(info.applicationInfo.loadIcon(context.getPackageManager()));
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The dialog is created before the request and each callback dismisses it first,
                // so it closes on success and on every error path.
                final Dialog dialog = Application.createProgressDialog(context, 0, 0);
                Api.getApiService().getApp(info.packageName).compose(Utils.applySchedulers()).subscribe(new Action1<App>() {
                    @Override public void call(App response) {
                        showAlreadySubmitted(response);
                    }

                    private void showAlreadySubmitted(App response) {
                        dialog.dismiss();
                        Toast.makeText(context, R.string.toast_submission_exists, Toast.LENGTH_SHORT).show();
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    // A 404 means the app is not known yet, so the submission form is opened.
                    private void handleError(Throwable throwable) {
                        dialog.dismiss();
                        // Only a RetrofitError that carries a response can yield a status; a
                        // failure without a response falls through to the generic message.
                        if (throwable instanceof RetrofitError) {
                            Response response = ((RetrofitError) throwable).getResponse();
                            if (response != null) {
                                if (response.getStatus() == 404) {
                                    SubmitAppFragment resultFragment = new SubmitAppFragmentBuilder(info.applicationInfo).build();

                                    // The context given to the constructor must be an
                                    // AppCompatActivity, or this cast throws.
                                    AppCompatActivity activity = ((AppCompatActivity) context);
                                    // Animations are given as enter, exit, pop enter, pop exit;
                                    // the back stack entry lets back return to this list. The
                                    // answer may come after the screen was left and its state saved.
                                    activity.getFragmentManager().beginTransaction()
                                            .setCustomAnimations(R.animator.slide_in_top, R.animator.fade_out, R.animator.fade_in, R.animator.slide_out_top)
                                            .replace(R.id.content, resultFragment, null)
                                            .addToBackStack(null)
                                            .commitAllowingStateLoss();
                                    // Returning here skips the generic error message below.
                                    return;
                                }
                            }
                        }

                        Toast.makeText(context, R.string.toast_error_generic_try_again, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * ButterKnife.inject fills title and icon from the list_item_installed_app layout when the
     * holder is created.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;

        public ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.inject(this, itemView);
        }
    }
}
