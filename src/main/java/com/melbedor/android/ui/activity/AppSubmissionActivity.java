/*
 * Hosts a SubmitListFragment in the generic fragment-holder layout under the toolbar. start
 * launches it from any Context.
 */
package com.melbedor.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melbedor.android.R;
import com.melbedor.android.ui.fragment.SubmitListFragment;

public class AppSubmissionActivity extends BaseToolbarActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AppSubmissionActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_holder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null && Intent.ACTION_SEND.equals(getIntent().getAction())) {

        }

        // Runs only on a fresh creation. After recreation the fragment manager restores the
        // earlier SubmitListFragment, and replacing it here would discard that restored fragment
        // and its state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.content, new SubmitListFragment()).commit();
        }
    }

}
