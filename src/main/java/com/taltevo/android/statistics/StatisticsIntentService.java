/*
 * Both actions arrive as intents and run one at a time on IntentService's worker thread.
 * ACTION_LOG_ARCHIVED only decides, through uploadAllowed, whether to queue the device post.
 * ACTION_UPLOAD queues one post per archived file without checking the strategy again. The last
 * upload time in StatisticsPreferences links the two: uploading records it and the INTERVAL check
 * reads it.
 */
package com.taltevo.android.statistics;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.rest.stat.PostDeviceRequest;
import com.taltevo.android.rest.stat.PostLogFileRequest;
import com.taltevo.android.statistics.filter.ArchiveLogFileFilter;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.statistics.event.StatEventLogType;
import com.taltevo.rest.statistics.event.StatLogUploadStrategy;
import com.taltevo.rest.statistics.event.StatLogUploadStrategyDTO;
import com.taltevo.rest.statistics.event.StatLogUploadStrategyEnvironmentDTO;
import com.taltevo.rest.statistics.event.StatPostLogFileCommand;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * Uploads the archived statistics logs. ACTION_LOG_ARCHIVED (a log of logType was archived) posts
 * the device (/stat/event/postDevice) when the upload strategy of the current network allows it;
 * the device answer starts ACTION_UPLOAD, which posts each archived log file
 * (/stat/event/postLogFile) and deletes the ones the server took.
 */
public class StatisticsIntentService extends IntentService {
    private static final String TAG = StatisticsIntentService.class.getSimpleName();
    public static final int ACTION_UPLOAD = 1;
    public static final int ACTION_LOG_ARCHIVED = 2;
    private static final String KEY_ACTION = "key_action";
    private static final String KEY_LOG_TYPE = "key_log_type";

    public StatisticsIntentService() {
        super(TAG);
    }

    public static void startService(Context context, int action) {
        startService(context, action, StatEventLogType.GENERAL_EVENT.getCode());
    }

    public static void startService(Context context, int action, byte logType) {
        Intent intent = new Intent(context, StatisticsIntentService.class);
        intent.putExtra(KEY_ACTION, action);
        intent.putExtra(KEY_LOG_TYPE, logType);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra falls back to the general event type, as the two-argument startService
        // does.
        byte logType = intent.getByteExtra(KEY_LOG_TYPE, StatEventLogType.GENERAL_EVENT.getCode());
        // A missing or unknown action reads as 0 and is ignored.
        switch (intent.getIntExtra(KEY_ACTION, 0)) {
            case ACTION_LOG_ARCHIVED:
                if (uploadAllowed(logType)) {
                    RestRequestManager.addRequest(new PostDeviceRequest(this).call(), TAG);
                }
                break;
            case ACTION_UPLOAD:
                uploadArchivedLogs(logType);
                break;
            default:
                break;
        }
    }

    /**
     * Whether the default strategy lets logs of the type go up on the current network now:
     * IMMEDIATELY always, INTERVAL once its seconds have passed since the last upload.
     */
    private boolean uploadAllowed(byte logType) {
        String access = StatisticsUtils.getCurrentNetworkType();
        for (StatLogUploadStrategyDTO strategy : StatisticsUtils.generateDefaultLogUploadStrategy()) {
            // Strategies with no log type, or with another log type, are skipped.
            if (strategy.getLogType() == null || strategy.getLogType() != logType) {
                continue;
            }
            for (StatLogUploadStrategyEnvironmentDTO environment : strategy.getEnvironments()) {
                // Environments for another network type, or without a strategy, are skipped.
                if (!access.equals(environment.getAccess()) || environment.getStrategy() == null) {
                    continue;
                }
                // The first matching environment whose strategy is IMMEDIATELY or INTERVAL
                // decides; any other strategy code lets the search go on.
                if (environment.getStrategy() == StatLogUploadStrategy.IMMEDIATELY.getCode()) {
                    return true;
                }
                if (environment.getStrategy() == StatLogUploadStrategy.INTERVAL.getCode()) {
                    // 1000L makes the product a long, so a large count of seconds can't overflow
                    // int, and a null interval means 0 ms, so the check always passes. Example:
                    // 300 seconds gives 300000 ms, and a last upload 200000 ms ago then gives
                    // false.
                    long interval = environment.getIntervalSeconds() == null ? 0 : environment.getIntervalSeconds() * 1000L;
                    // The last upload time defaults to 0, so before the first upload the
                    // difference is the current time and any interval passes.
                    return System.currentTimeMillis() - StatisticsPreferences.getLastUploadTime() >= interval;
                }
            }
        }
        // Without a matching strategy and environment, nothing is uploaded.
        return false;
    }

    private void uploadArchivedLogs(byte logType) {
        File[] files = new File(LoggerManager.getInstance().getLogFolder()).listFiles(new ArchiveLogFileFilter());
        // listFiles gives null when the folder is missing or can't be read; then nothing is
        // uploaded and no time is recorded.
        if (files == null) {
            return;
        }
        // The time is recorded before any post is sent, whatever the outcome of the posts, so
        // INTERVAL counts from this attempt.
        StatisticsPreferences.setLastUploadTime(System.currentTimeMillis());
        for (final File file : files) {
            String content = read(file);
            if (content == null) {
                // An unreadable file is skipped and stays in the folder.
                continue;
            }
            StatPostLogFileCommand command = new StatPostLogFileCommand();
            command.setLogType(logType);
            command.setFileName(file.getName());
            command.setContent(content);
            PostLogFileRequest request = new PostLogFileRequest(this, command);
            request.setRestCallback(new RestCallback() {
                @Override
                public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                    // Only a file the server accepted is deleted from the folder.
                    file.delete();
                    return true;
                }

                @Override
                public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                    // After a failure the file stays, so the next upload posts it again.
                    ELog.w(TAG, "upload of " + file.getName() + " failed: " + errorDescription);
                    return true;
                }

                @Override
                public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                }
            });
            RestRequestManager.addRequest(request.call(), TAG);
        }
    }

    private static String read(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole file is collected in memory, 8 KB at a time, and decoded as UTF-8.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // Any read error, including a file deleted since the listing, gives null so that the
            // caller skips the file.
            return null;
        }
    }
}
