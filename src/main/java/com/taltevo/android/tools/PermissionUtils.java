package com.taltevo.android.tools;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.manager.ToastManager;

/**
 * Run-time permissions: checks for the groups the app needs, requests that can first explain themselves, and the
 * routing of the answer to a {@link PermissionListener}.
 */
public class PermissionUtils {
    public static final String[] PERMISSION_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};
    public static final String[] PERMISSION_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] PERMISSION_CONTACTS = {
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
    private static final String[] PERMISSION_AUDIO = {Manifest.permission.RECORD_AUDIO};

    /** Requests made here that await their answer, by request code, with the text to show if they are refused. */
    private static final SparseArray<String> sPending = new SparseArray<>();

    /**
     * Told the answer to a request made through {@link #requestPermissions}.
     */
    public interface PermissionListener {
        void onPermissionGranted(int requestCode);

        void onPermissionDenied(int requestCode);
    }

    private static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissionForStorage(Context context) {
        return hasPermissions(context, PERMISSION_STORAGE);
    }

    public static boolean hasPermissionForCamera(Context context) {
        return hasPermissions(context, PERMISSION_CAMERA);
    }

    public static boolean hasPermissionForLocation(Context context) {
        return hasPermissions(context, PERMISSION_LOCATION);
    }

    public static boolean hasPermissionForContacts(Context context) {
        return hasPermissions(context, PERMISSION_CONTACTS);
    }

    public static boolean hasPermissionForAudio(Context context) {
        return hasPermissions(context, PERMISSION_AUDIO);
    }

    /**
     * Asks for the permissions. When the system says the user should be told why (they refused before) and
     * rationalDesc is given, a dialog with it comes first. rejectedDesc, if given, is shown when the answer is no.
     * The answer reaches the activity's onRequestPermissionsResult, which hands it to
     * {@link #onRequestPermissionResult}.
     */
    public static void requestPermissions(final Activity activity, final String[] permissions, String rationalDesc,
                                          String rejectedDesc, final int requestCode) {
        sPending.put(requestCode, rejectedDesc);
        boolean explain = false;
        for (String permission : permissions) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (explain && !TextUtils.isEmpty(rationalDesc)) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationalDesc)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> ActivityCompat.requestPermissions(activity, permissions, requestCode))
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * Hands the answer to a request made through {@link #requestPermissions} to the listener: granted when every
     * permission was granted, else denied (after showing the request's rejectedDesc). Returns false, touching
     * nothing, for a request code that is not pending here.
     */
    public static boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults,
                                                    PermissionListener listener) {
        int index = sPending.indexOfKey(requestCode);
        if (index < 0) {
            return false;
        }
        String rejectedDesc = sPending.valueAt(index);
        sPending.removeAt(index);

        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
        }
        if (granted) {
            listener.onPermissionGranted(requestCode);
        } else {
            if (!TextUtils.isEmpty(rejectedDesc)) {
                ToastManager.showToastShort(TaltevoApp.getContext(), rejectedDesc);
            }
            listener.onPermissionDenied(requestCode);
        }
        return true;
    }
}
