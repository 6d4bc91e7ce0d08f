/*
 * Queues timestamped log lines in memory and appends them to a per-day text file obtained through
 * FileManager, using a background thread. The constructor starts one WriteThread per Console.
 * writeLog adds to the shared logs list and notifies that thread while holding the thread object's
 * monitor, and the thread holds the same monitor when it waits or removes an entry. The thread
 * drains the list into the file in one open-append-close pass, then waits again until the list is
 * non-empty.
 */
package com.taltevo.android.push.console;

import android.content.Context;

import com.taltevo.android.manager.FileManager;
import com.taltevo.android.tools.StaticUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 推送服务打印开关
 */

public class Console {
    private static final String TAG = Console.class.getSimpleName();

    private Context context;
    private ArrayList<String> logs;
    private WriteThread writeThread;
    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat fileNameFormat;

    public Console(Context context) {
        this.context = context;
        // Entries are prefixed with this timestamp and ": "; the file name uses only month and
        // day, so each day's lines go to their own file.
        this.simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        this.fileNameFormat = new SimpleDateFormat("MM_dd");
        logs = new ArrayList<>();
        writeThread = new WriteThread();
        writeThread.start();
    }

    public void writeLog(String log){
        // Nothing is queued unless StaticUtils.isDebuggable() returns true, so otherwise the
        // writer thread just keeps waiting.
        if (!StaticUtils.isDebuggable()) {
            return;
        }
        synchronized (writeThread) {
            logs.add(simpleDateFormat.format(new Date()) + ": " + log);
            writeThread.notifyAll();
        }
    }

    private class WriteThread extends Thread {
        @Override
        public void run() {
            while (true) {
                if (logs.size() == 0) {
                    synchronized (this) {
                        try {
                            // The size is checked again under the lock so that an entry added and
                            // notified between the first check and wait() is not missed.
                            if (logs.size() == 0) {
                                wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // The file name is resolved for every batch, so a batch written after midnight
                    // goes to the next day's file.
                    File logFile = FileManager.getTempFile(context, "pushServer_" + fileNameFormat.format(new Date()) + ".txt");
                    FileOutputStream fileOutputStream = null;

                    if(!logFile.getParentFile().exists()) {
                        logFile.getParentFile().mkdirs();
                    }

                    try{

                        if (!logFile.exists()) {
                            logFile.createNewFile();
                        }

                        // Append mode keeps the lines from earlier batches already in the same
                        // file.
                        fileOutputStream = new FileOutputStream(logFile, true);

                        while (logs.size() > 0){
                            String logTemp;
                            synchronized (this) {
                                logTemp = logs.remove(0);
                            }
                            if(logTemp == null){
                                continue;
                            }
                            fileOutputStream.write(logTemp.getBytes());
                            fileOutputStream.write("\n".getBytes());
                        }

                        fileOutputStream.close();
                    }catch (IOException e){
                        e.printStackTrace();
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException closeException) {
                                closeException.printStackTrace();
                            }
                        }
                        // After a write failure the thread waits until the next writeLog notifies
                        // it, then retries with the entries still left in the list.
                        synchronized (this) {
                            try {
                                wait();
                            } catch (InterruptedException ie) {
                                ie.printStackTrace();
                            }
                        }
                    }
                }

            }
        }
    }
}
