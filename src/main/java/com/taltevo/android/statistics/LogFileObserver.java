/*
 * Watches a log directory and keeps its archives within the limits held by LoggerManager. When a
 * written log file closes, it is archived under the next index once it reaches the byte limit or
 * the stored log id reaches the log-count limit. When a file is created, the archive folder is
 * pruned, oldest index first, by file count or else by total size. Each handler runs on its own
 * new thread, and every archive or prune starts the statistics service so the collected events get
 * sent.
 */
package com.taltevo.android.statistics;

import android.content.Context;
import android.os.FileObserver;
import android.support.annotation.Nullable;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.statistics.filter.ArchiveLogFileFilter;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.statistics.event.StatEventLogType;

import java.io.File;
import java.util.Arrays;

public class LogFileObserver extends FileObserver {
    private static final String TAG = LogFileObserver.class.getSimpleName();
    private String mFilePath;
    private File mLogFolder;

    /**
     * The created path is not used; the whole log folder is rescanned for archive files on every
     * create event.
     */
    private void onFileCreate(String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File[] files = mLogFolder.listFiles(new ArchiveLogFileFilter());
                if (files != null) {
                    int length = files.length;
                    // The check uses >= but the loop below deletes only while the count is above
                    // the limit. With a limit of 20, exactly 20 archives delete nothing yet still
                    // start the service, while 23 archives delete the three lowest-indexed ones.
                    if (length >= LoggerManager.getInstance().getMaxFileCount()) {
                        // Delete the oldest archives until the file count limit is met
                        Arrays.sort(files, new LogFileComparator());
                        int index = 0;
                        while (length > LoggerManager.getInstance().getMaxFileCount()
                                && index < files.length) {
                            File file = files[index++];
                            if (file != null && file.delete()) {
                                length--;
                            }
                        }
                        startStatisticsService();
                    } else {
                        // The size limit is checked only when the file count is below its limit.
                        float totalSize = 0.0f;
                        for (File file : files) {
                            if (file != null && file.exists()) {
                                totalSize += (float) file.length();
                            }
                        }
                        if (totalSize >= LoggerManager.getInstance().getMaxTotalLogSize()) {
                            // Delete the oldest archives until the total size limit is met
                            Arrays.sort(files, new LogFileComparator());
                            int index = 0;
                            while (totalSize > LoggerManager.getInstance().getMaxTotalLogSize()
                                    && index < files.length) {
                                File file = files[index++];
                                // The size is read before deleting, because once the file is gone
                                // its length can no longer be read and the total would not drop.
                                long fileSize = file.length();
                                if (file.delete()) {
                                    totalSize -= (float) fileSize;
                                }
                            }
                            startStatisticsService();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * The path from the event is a name relative to the watched directory, so it is joined to
     * mFilePath.
     */
    private void onFileCloseWrite(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File srcFile = new File(mFilePath, path);
                if (srcFile.length() >= LoggerManager.getInstance().getMaxBytes()) {
                    // Archiving under the current highest index plus one makes the new archive
                    // sort last in LogFileComparator, so it is the last to be pruned.
                    StatisticsUtils.archiveLogFile(srcFile, StatisticsUtils.getLatestArchiveLogFileIndex() + 1);
                    startStatisticsService();
                } else {
                    // When the file is still under the byte limit, the log id stored in
                    // preferences, defaulting to 0, decides whether enough entries were written to
                    // archive anyway.
                    long logId = StatisticsPreferences.getSharedPreferences().getLong("pref_key_log_id", 0L);
                    if (logId >= LoggerManager.getInstance().getMaxLogCount()) {
                        StatisticsUtils.archiveLogFile(srcFile, StatisticsUtils.getLatestArchiveLogFileIndex() + 1);
                        startStatisticsService();
                    }
                }
            }
        }).start();
    }

    /**
     * The watched directory and the folder scanned for archives come from different sources: the
     * constructor argument and LoggerManager respectively.
     */
    public LogFileObserver(String path) {
        super(path);
        this.mLogFolder = new File(LoggerManager.getInstance().getLogFolder());
        this.mFilePath = path;
    }

    @Override
    public void onEvent(int event, @Nullable String path) {
        // Events without a file name are dropped, so neither handler ever sees a null or empty
        // path.
        if (!Utils.isNullString(path)) {
            switch (event) {
                // FileObserver.CLOSE_WRITE
                case 8:
                    onFileCloseWrite(path);
                    break;
                // FileObserver.CREATE
                case 256:
                    onFileCreate(path);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Synchronized because the worker threads from both handlers may call this at the same time;
     * it passes the general-event type code to the service.
     */
    private synchronized void startStatisticsService() {
        Context context = TaltevoApp.getContext();
        byte code = StatEventLogType.GENERAL_EVENT.getCode();
        StatisticsIntentService.startService(context, 2, code);
    }
}
