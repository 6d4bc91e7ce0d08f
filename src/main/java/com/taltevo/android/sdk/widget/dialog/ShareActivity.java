/*
 * Opens through action with a Bundle of share extras. onCreate builds a ShareDialog from those
 * extras, with the copy-link item allowed, shows it, and finishes the activity when the sheet is
 * dismissed. onDestroy closes a sheet that is still showing.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;

import java.util.UUID;

/**
 * The share sheet as a screen of its own (route share/default, with channel, title, desc, link and imgUrl): shows
 * ShareDialog over a see-through window and closes when the sheet does.
 */
public class ShareActivity extends BaseFragmentActivity {
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_TITLE = "title";
    private static final String KEY_DESC = "desc";
    private static final String KEY_LINK = "link";
    private static final String KEY_IMG_URL = "imgUrl";

    private ShareDialog mDialog;

    public static void action(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ShareActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A context that isn't an activity has no task to start into, so it needs the new-task
        // flag before calling startActivity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The id is the hash of a random UUID, so each sheet opened here is unlikely to share an
        // id with another. Missing extras reach the dialog as null.
        mDialog = new ShareDialog(this, UUID.randomUUID().hashCode(), intent.getStringExtra(KEY_CHANNEL),
                intent.getStringExtra(KEY_TITLE), intent.getStringExtra(KEY_DESC), intent.getStringExtra(KEY_LINK),
                intent.getStringExtra(KEY_IMG_URL), true);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        mDialog.show();
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            // The listener is removed first, so the dismiss during destruction doesn't call finish
            // on an activity that is already being destroyed.
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
        super.onDestroy();
    }
}
