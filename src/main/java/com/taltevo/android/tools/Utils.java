package com.taltevo.android.tools;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.umeng.analytics.MobclickAgent;

import java.io.Closeable;

/**
 * Small helpers used all over the app: blank-string checks, quiet closing, progress dialog texts and the
 * statistics set-up that every screen runs.
 */
public class Utils {
    /** Progress dialog type: a plain "please wait". */
    public static final int PROGRESS_DIALOG_WAITING = 7;
    /** Progress dialog type: a picture is being recognised (QR code from the album). */
    public static final int PROGRESS_DIALOG_RECOGNIZING = 9;

    /**
     * True for null or empty text. Text is not trimmed here: callers that treat blanks as empty trim first.
     */
    public static boolean isNullString(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Closes a cursor, stream or the like without throwing; null is ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            // nothing to do: the resource is given up either way
        }
    }

    /**
     * The message a progress dialog of the given type shows.
     */
    public static String getProgressDialogMsg(int dialogMsgType) {
        Context context = TaltevoApp.getContext();
        switch (dialogMsgType) {
            case PROGRESS_DIALOG_RECOGNIZING:
                return context.getString(R.string.progress_recognizing);
            case PROGRESS_DIALOG_WAITING:
            default:
                return context.getString(R.string.waiting);
        }
    }

    /**
     * Statistics: screens report their pages themselves (onPageStart / onPageEnd with the class name), so the
     * agent's automatic page collection is turned off.
     */
    public static void doAnalysis() {
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    }
}
