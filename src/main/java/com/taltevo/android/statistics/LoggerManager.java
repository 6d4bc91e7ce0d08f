/*
 * Holds, as a lazily created singleton, the log folder and the rotation limits that
 * LogFileObserver reads. Creating it also sets up the Logger library to write to disk through a
 * write handler running on its own HandlerThread. Type 8 entries go to ZL_EVENTS files and all
 * other types to ZL_LOGS files.
 */
package com.taltevo.android.statistics;

import android.os.HandlerThread;
import android.os.Looper;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.manager.FileManager;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.adapter.DiskLogAdapter;
import com.orhanobut.logger.strategy.format.TxtFormatStrategy;
import com.orhanobut.logger.strategy.log.ZlDiskLogStrategy;

public class LoggerManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile LoggerManager mLoggerManager;
    private String mLogFolder;
    private int mMaxBytes;
    private int mMaxFileCount;
    private int mMaxLogCount;
    private int mMaxTotalLogSize;
    private ZlDiskLogStrategy zlDiskLogStrategy;

    public static LoggerManager getInstance() {
        if (mLoggerManager == null) {
            synchronized (LoggerManager.class) {
                if (mLoggerManager == null) {
                    mLoggerManager = new LoggerManager();
                }
            }
        }
        LoggerManager loggerManager = mLoggerManager;
        return loggerManager;
    }

    private LoggerManager() {
        // Defaults are 124 KiB per log file (124 × 1024 = 126976), 10 MiB across all archives, 20
        // archive files and 5000 logged entries.
        this.mMaxBytes = 126976;
        this.mMaxTotalLogSize = 10485760;
        this.mMaxFileCount = 20;
        this.mMaxLogCount = 5000;
        // init must run after the limits are set, because the write handler is built with the
        // current mMaxBytes.
        init();
    }

    /**
     * Each call starts another HandlerThread; clearing the adapters first keeps a single disk
     * adapter attached to Logger.
     */
    public void init() {
        this.mLogFolder = FileManager.getLogFolder(TaltevoApp.getContext());
        HandlerThread ht = new HandlerThread("ZlLogger." + this.mLogFolder);
        ht.start();
        Looper looper = ht.getLooper();
        String str = this.mLogFolder;
        this.zlDiskLogStrategy = new ZlDiskLogStrategy(new ZlDiskLogStrategy.WriteHandler(looper, str, this.mMaxBytes) {
            @Override
            public String getLogFileNamePrefix(int logType) {
                // Events go to their own files, everything else to the general log files
                switch (logType) {
                    // Type 8 is the type StatisticsAgent.onEvent logs with.
                    case 8:
                        return "ZL_EVENTS";
                    default:
                        return "ZL_LOGS";
                }
            }
        });
        TxtFormatStrategy.Builder logStrategy = TxtFormatStrategy.newBuilder().logStrategy(this.zlDiskLogStrategy);
        TxtFormatStrategy formatStrategy = logStrategy.build();
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new DiskLogAdapter(formatStrategy));
    }

    public String getLogFolder() {
        String str = this.mLogFolder;
        return str;
    }

    public int getMaxBytes() {
        int maxBytes = this.mMaxBytes;
        return maxBytes;
    }

    /**
     * The write handler keeps the value it was given in init, so only readers such as
     * LogFileObserver see a new value set here.
     */
    public void setMaxBytes(int maxBytes) {
        this.mMaxBytes = maxBytes;
    }

    public int getMaxFileCount() {
        int maxFileCount = this.mMaxFileCount;
        return maxFileCount;
    }

    public void setMaxFileCount(int maxFileCount) {
        this.mMaxFileCount = maxFileCount;
    }

    public int getMaxLogCount() {
        int maxLogCount = this.mMaxLogCount;
        return maxLogCount;
    }

    public void setMaxLogCount(int maxLogCount) {
        this.mMaxLogCount = maxLogCount;
    }

    public int getMaxTotalLogSize() {
        int maxTotalLogSize = this.mMaxTotalLogSize;
        return maxTotalLogSize;
    }

    public void setMaxTotalLogSize(int maxTotalLogSize) {
        this.mMaxTotalLogSize = maxTotalLogSize;
    }
}
