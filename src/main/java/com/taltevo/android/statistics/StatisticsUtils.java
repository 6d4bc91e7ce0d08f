/*
 * Builds statistics event records, sends navigation clicks to StatisticsAgent as JSON, reports the
 * active network as "WIFI", "GSM" or "unknown", and renames log files into indexed archives. It
 * also reads the index of the latest archive and builds a default upload strategy. The network
 * labels returned by getCurrentNetworkType are the same strings used as access keys in the default
 * strategy.
 */
package com.taltevo.android.statistics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.statistics.filter.ArchiveLogFileFilter;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.statistics.event.StatEventLogDTO;
import com.taltevo.rest.statistics.event.StatEventLogType;
import com.taltevo.rest.statistics.event.StatLogUploadStrategy;
import com.taltevo.rest.statistics.event.StatLogUploadStrategyDTO;
import com.taltevo.rest.statistics.event.StatLogUploadStrategyEnvironmentDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsUtils {

    public StatisticsUtils() {
    }

    /**
     * Each call takes the session id from StatisticsPreferences, draws a fresh log id, and stamps
     * the device time in milliseconds with the fixed version "1.0"; the param map is stored as
     * passed.
     */
    public static StatEventLogDTO generateStatEventLog(String eventName, Map<String, String> param) {
        StatEventLogDTO log = new StatEventLogDTO();
        log.setSessionId(StatisticsPreferences.getSessionId());
        log.setLogId(StatisticsPreferences.getNewLogId());
        log.setDeviceTime(System.currentTimeMillis());
        log.setEventName(eventName);
        log.setVersion("1.0");
        log.setParam(param);
        return log;
    }

    public static void logNavigationClick(String title, int position) {
        Map<String, String> param = new HashMap<>();
        param.put("identifier", title);
        param.put("position", String.valueOf(position));
        StatEventLogDTO log = generateStatEventLog("portal_on_navigation_click", param);
        // The record is serialized with GsonHelper, so the agent receives a JSON string rather
        // than the DTO.
        StatisticsAgent.onEvent(GsonHelper.toJson(log));
    }

    /**
     * Identical to logNavigationClick apart from the event name.
     */
    public static void logBottomNavigationClick(String title, int position) {
        Map<String, String> param = new HashMap<>();
        param.put("identifier", title);
        param.put("position", String.valueOf(position));
        StatEventLogDTO log = generateStatEventLog("portal_on_bottom_navigation_click", param);
        StatisticsAgent.onEvent(GsonHelper.toJson(log));
    }

    public static String getCurrentNetworkType() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) TaltevoApp.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network, or one that is not available or not connected, reports "unknown".
            if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected()) {
                return "unknown";
            }

            // Only Wi-Fi and mobile are mapped; any other connection type falls out of the switch
            // to "unknown", and every mobile connection is labelled "GSM".
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return "WIFI";

                case ConnectivityManager.TYPE_MOBILE:
                    return "GSM";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "unknown";
    }

    /**
     * 将日志文件做归档并设置索引号
     *
     * @param file 日志文件
     */
    public static void archiveLogFile(File file, int index) {
        if (file == null) {
            return;
        }

        if (!file.exists()) {
            return;
        }
        String parent = file.getParent();
        String oldName = file.getName();
        // Example with index 7: "stat_3.log" becomes "stat_3.log.archive", then the regex replaces
        // "_3." to give "stat_7.log.archive". Because \d* allows zero digits, "stat_.log" also
        // becomes "stat_7.log.archive".
        String newName = oldName.replace(".log", ".log.archive");
        newName = newName.replaceAll("_\\d*\\.", "_" + index + ".");
        File newFile = new File(parent, newName);
        file.renameTo(newFile);
    }

    /**
     * 获取log目录下最后一个归档分析日志文件的index
     */
    public static synchronized int getLatestArchiveLogFileIndex() {
        // The method is synchronized on the class. It returns 0 when the log folder lists no
        // archive files.
        int index = 0;
        File dir = new File(LoggerManager.getInstance().getLogFolder());
        File[] files = dir.listFiles(new ArchiveLogFileFilter());
        if (files == null || files.length == 0) {
            return index;
        }

        // After sorting with LogFileComparator, the last element is taken as the latest archive.
        Arrays.sort(files, new LogFileComparator());

        String fileName = files[files.length - 1].getName();
        try {
            // The index is the text between the last underscore and the first dot; for
            // "stat_7.log.archive" that is "7". If parsing fails, the result stays 0.
            index = Integer.parseInt(fileName.substring(fileName.lastIndexOf("_") + 1, fileName.indexOf(".")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * Returns one strategy for general events: upload immediately on WIFI, and upload every hour
     * on GSM.
     */
    public static List<StatLogUploadStrategyDTO> generateDefaultLogUploadStrategy() {
        List<StatLogUploadStrategyDTO> result = new ArrayList<>();
        StatLogUploadStrategyDTO dto = new StatLogUploadStrategyDTO();

        dto.setLogType(StatEventLogType.GENERAL_EVENT.getCode());
        List<StatLogUploadStrategyEnvironmentDTO> environments = new ArrayList<>();
        StatLogUploadStrategyEnvironmentDTO environmentDTO = new StatLogUploadStrategyEnvironmentDTO();
        environmentDTO.setAccess("WIFI");
        environmentDTO.setStrategy(StatLogUploadStrategy.IMMEDIATELY.getCode());
        environments.add(environmentDTO);
        environmentDTO = new StatLogUploadStrategyEnvironmentDTO();
        environmentDTO.setAccess("GSM");
        environmentDTO.setStrategy(StatLogUploadStrategy.INTERVAL.getCode());
        // 60 * 60 = 3600 seconds.
        environmentDTO.setIntervalSeconds(60*60);
        environments.add(environmentDTO);
        dto.setEnvironments(environments);
        result.add(dto);
        return result;
    }

}
