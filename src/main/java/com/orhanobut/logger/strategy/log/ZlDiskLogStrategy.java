package com.orhanobut.logger.strategy.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.orhanobut.logger.LogStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes log lines to files on the write handler's thread: each log type to its own live file,
 * folder/PREFIX_0.log, the prefix chosen by the handler. Archiving the files is left to others.
 */
public class ZlDiskLogStrategy implements LogStrategy {
    private final WriteHandler handler;

    public ZlDiskLogStrategy(WriteHandler handler) {
        this.handler = handler;
    }

    @Override
    public void log(int priority, String tag, String message) {
        handler.sendMessage(handler.obtainMessage(priority, message));
    }

    /**
     * Appends each line (message what: log type, obj: the line) to its live file.
     */
    public abstract static class WriteHandler extends Handler {
        private final String folder;

        /**
         * maxBytes is the size at which LogFileObserver archives a live file; the writer itself
         * keeps appending.
         */
        public WriteHandler(Looper looper, String folder, int maxBytes) {
            super(looper);
            this.folder = folder;
        }

        public abstract String getLogFileNamePrefix(int logType);

        public File getLogFile(int logType) {
            return new File(folder, getLogFileNamePrefix(logType) + "_0.log");
        }

        @Override
        public void handleMessage(Message msg) {
            File file = getLogFile(msg.what);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.append(String.valueOf(msg.obj)).append('\n');
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
