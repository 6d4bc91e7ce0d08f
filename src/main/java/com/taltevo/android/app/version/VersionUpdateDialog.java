package com.taltevo.android.app.version;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.taltevo.android.R;

/**
 * Offers a newer version: "update now" hands the download URL to the VersionUpdate; an optional update can be put
 * off, a forced one cannot be dismissed. The release notes' URL is shown under the message.
 */
public class VersionUpdateDialog {

    /**
     * Told when the user chooses to update.
     */
    public interface VersionUpdate {
        void updateNow(boolean forced, String url);
    }

    private final Activity mActivity;
    private final boolean mForced;
    private final String mInfoUrl;
    private final String mDownloadUrl;
    private final VersionUpdate mVersionUpdate;

    public VersionUpdateDialog(Activity activity, boolean forced, String infoUrl, String downloadUrl, VersionUpdate versionUpdate) {
        mActivity = activity;
        mForced = forced;
        mInfoUrl = infoUrl;
        mDownloadUrl = downloadUrl;
        mVersionUpdate = versionUpdate;
    }

    public AlertDialog show() {
        String message = mActivity.getString(mForced ? R.string.version_upgrade_message_forced : R.string.version_upgrade_message);
        if (!TextUtils.isEmpty(mInfoUrl)) {
            message = message + "\n" + mInfoUrl;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(R.string.version_upgrade_title)
                .setMessage(message)
                .setCancelable(!mForced)
                .setPositiveButton(R.string.version_upgrade_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mVersionUpdate.updateNow(mForced, mDownloadUrl);
                    }
                });
        if (!mForced) {
            builder.setNegativeButton(R.string.version_upgrade_later, null);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(!mForced);
        dialog.show();
        return dialog;
    }
}
