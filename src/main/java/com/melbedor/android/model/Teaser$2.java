package com.melbedor.android.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melbedor.android.R;
import com.google.android.gms.appinvite.AppInviteInvitation;

final class Teaser$2 implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // The context must be an Activity. The invite result returns to that activity's
        // onActivityResult under request code 5600.
        Context context = view.getContext();

        Intent intent = new AppInviteInvitation.IntentBuilder(context.getString(R.string.invite_title))
                .setMessage(context.getString(R.string.invite_message))
                .build();

        ((Activity) context).startActivityForResult(intent, 5600);
    }
}
