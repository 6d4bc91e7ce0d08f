/*
 * Shows short or long toasts from a string resource or plain text through one shared Toast held in
 * a static field. Every public method funnels into the private show, so a new message reuses that
 * Toast and replaces whatever it is showing instead of queuing another.
 */
package com.taltevo.android.manager;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

public class ToastManager {
    /**
     * Created from the application context on first use, so it keeps no Activity reference.
     */
    private static Toast mToast;

    public static void show(Context context, int id) {
        ToastManager.showToastShort(context, id);
    }

    public static void show(Context context, String message) {
        ToastManager.showToastShort(context, message);
    }


    /**
     * Returns silently on a null context; otherwise it updates the duration and text before
     * showing.
     */
    private static void show(Context context, CharSequence message, int duration) {
        if (context == null) return;
        if(mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), message, duration);
        } else {
            mToast.setDuration(duration);
            mToast.setText(message);
        }
        mToast.show();
    }


    public static void showToastShort(Context context, @StringRes int resId) {
        show(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
    }
    public static void showToastShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(Context context, @StringRes int resId){
        show(context, context.getResources().getText(resId), Toast.LENGTH_LONG);
    }
    public static void showToastLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void toast(Context context, @StringRes int resId) {
        showToastShort(context, resId);
    }
    public static void toast(Context context, String message) {
        showToastShort(context, message);
    }

}
