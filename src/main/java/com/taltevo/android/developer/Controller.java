package com.taltevo.android.developer;

import android.content.Context;
import android.os.Environment;

import com.taltevo.android.manager.FileManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The developer options' exports: copies of the app's databases and shared preferences, and the log file that ELog
 * writes, all in a developer folder on external storage.
 */
public class Controller {

    private static final String OUT_PATH_BASE = new File(Environment.getExternalStorageDirectory(),
            FileManager.PATH_ROOT + "developer").getAbsolutePath() + "/";
    public static final String OUT_PATH_BASE_LOG = OUT_PATH_BASE + "log/";
    private static final String OUT_PATH_DB = OUT_PATH_BASE + "databases/";
    private static final String OUT_PATH_SHARED_PREFS = OUT_PATH_BASE + "shared_prefs/";

    private static Controller sInstance;

    private final Context mContext;

    private Controller(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized Controller getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Controller(context);
        }
        return sInstance;
    }

    public static String getOutPathDb() {
        return OUT_PATH_DB;
    }

    public static String getOutPathSharedPrefs() {
        return OUT_PATH_SHARED_PREFS;
    }

    /**
     * Copies every file of the app's database folder to the export folder.
     */
    public void writeOutDB() {
        copyFolder(mContext.getDatabasePath("x").getParentFile(), new File(OUT_PATH_DB));
    }

    /**
     * Copies every shared preferences file of the app to the export folder.
     */
    public void writeOutSharedPrefs() {
        copyFolder(new File(mContext.getApplicationInfo().dataDir, "shared_prefs"), new File(OUT_PATH_SHARED_PREFS));
    }

    /**
     * Appends one entry to today's log file.
     */
    public synchronized void writeOutLog(String content) {
        File folder = new File(OUT_PATH_BASE_LOG);
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        String name = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()) + ".log";
        FileManager.addContentToFile(new File(folder, name).getAbsolutePath(), content);
    }

    private static void copyFolder(File from, File to) {
        File[] files = from == null ? null : from.listFiles();
        if (files == null) {
            return;
        }
        if (!to.exists() && !to.mkdirs()) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                FileManager.copyFile(file, new File(to, file.getName()));
            }
        }
    }
}
