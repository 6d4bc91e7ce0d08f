package com.taltevo.android.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.taltevo.android.tools.NetHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * Starts the network layer: the request queue, the network state, and the network log (logcat, and a file in the
 * app's external files when checked out).
 */
public class VolleyTrigger {
    private static Context sContext;
    private static RequestQueue sRequestQueue;
    private static NetHelper sNetHelper;
    private static boolean sCheckoutLogToSDCard;

    public static synchronized void init(Context context) {
        if (sRequestQueue == null) {
            sContext = context.getApplicationContext();
            sRequestQueue = Volley.newRequestQueue(sContext);
            sNetHelper = new NetHelper(sContext);
            sNetHelper.startListening();
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static RequestQueue getRequestQueue() {
        return sRequestQueue;
    }

    public static NetHelper getNetHelper() {
        return sNetHelper;
    }

    public static void setDebuggable(boolean debuggable) {
        VolleyLog.DEBUG = debuggable;
    }

    public static void setCheckoutLogToSDCard(boolean enable) {
        sCheckoutLogToSDCard = enable;
    }

    /**
     * Appends one line to the network log file while the log is checked out.
     */
    public static void log(String line) {
        if (!sCheckoutLogToSDCard || sContext == null || sContext.getExternalFilesDir(null) == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(sContext.getExternalFilesDir(null), "volley.log"), true)) {
            writer.write(new Date() + " " + line + "\n");
        } catch (IOException e) {
            VolleyLog.e(e, "volley log");
        }
    }
}
