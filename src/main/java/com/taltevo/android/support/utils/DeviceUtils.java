package com.taltevo.android.support.utils;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The device's own functions: the phone dialer and the camera permission.
 */
public class DeviceUtils {

    /**
     * Opens the dialer with the number filled in (the user places the call); nothing for an empty number.
     */
    public static void call(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no dialer on this device (a tablet): nothing to open
        }
    }

    /**
     * Whether the package holds the camera permission.
     */
    public static boolean hasCameraPermission(Context context, String packageName) {
        return context.getPackageManager().checkPermission(Manifest.permission.CAMERA, packageName)
                == PackageManager.PERMISSION_GRANTED;
    }
}
