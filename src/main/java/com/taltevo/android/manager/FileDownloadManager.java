package com.taltevo.android.manager;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.taltevo.android.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Downloads files a web page offers through the system's download manager, into the public Downloads folder with
 * a notification, and says when each is done. {@link #onDestroy()} stops listening.
 */
public class FileDownloadManager {
    private static final String DOWNLOADS_PACKAGE = "com.android.providers.downloads";

    private final Activity mActivity;
    private final Set<Long> mDownloadIds = new HashSet<>();
    private final BroadcastReceiver mCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (mDownloadIds.remove(id)) {
                ToastManager.show(context, R.string.file_download_finished);
            }
        }
    };
    private boolean mReceiverRegistered;

    public FileDownloadManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * Whether the system has a download manager at all.
     */
    public static boolean hasDownloadManager(Context context) {
        return context.getSystemService(Context.DOWNLOAD_SERVICE) != null;
    }

    /**
     * Whether the download manager is switched on. When the user has disabled it, its settings page is opened so
     * it can be switched on again, and false is returned.
     */
    public static boolean isDownloadManagerAvailable(Activity activity) {
        int state;
        try {
            state = activity.getPackageManager().getApplicationEnabledSetting(DOWNLOADS_PACKAGE);
        } catch (IllegalArgumentException e) {
            // no such package here: the download service is provided some other way
            return true;
        }
        boolean disabled = state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        if (!disabled) {
            return true;
        }
        ToastManager.show(activity, R.string.file_download_manager_disabled);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + DOWNLOADS_PACKAGE));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
        return false;
    }

    /**
     * Starts downloading the file at url.
     */
    public void download(String url) {
        DownloadManager manager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        String fileName = URLUtil.guessFileName(url, null, mimeType);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(fileName);
        request.setMimeType(mimeType);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        if (!mReceiverRegistered) {
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            if (Build.VERSION.SDK_INT >= 33) {
                // sent by the download provider, another app
                mActivity.registerReceiver(mCompleteReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                mActivity.registerReceiver(mCompleteReceiver, filter);
            }
            mReceiverRegistered = true;
        }
        mDownloadIds.add(manager.enqueue(request));
        ToastManager.show(mActivity, R.string.file_download_started);
    }

    /**
     * Stops listening for finished downloads (the downloads themselves go on).
     */
    public void onDestroy() {
        if (mReceiverRegistered) {
            mActivity.unregisterReceiver(mCompleteReceiver);
            mReceiverRegistered = false;
        }
    }
}
