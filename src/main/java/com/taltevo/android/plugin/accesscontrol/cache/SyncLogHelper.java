/*
 * Keeps a queue of door-opening logs in SharedPreferences and uploads it. syncLog appends a log
 * for the opened lock, saves the whole queue, then sends each queued log that no request is
 * already carrying. The static sInFlight set, shared by every instance, holds the
 * logTime|hardwareId key of each log on its way. A success removes the log from the stored queue;
 * an error only frees its key, so the log is sent again on the next syncLog.
 */
package com.taltevo.android.plugin.accesscontrol.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.plugin.accesscontrol.model.LockDevice;
import com.taltevo.android.plugin.accesscontrol.rest.AclinkLogCreateRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkLogCreateCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The door-opening log: each Bluetooth opening is kept on the phone until /aclink/createAclinkLog has taken it, so
 * openings made without network reach the server with the next one.
 */
public class SyncLogHelper {
    private static final String FILE = "access_control_log";
    private static final String KEY_LOGS = "pending_logs";
    /**
     * Keys of logs with a request out, shared across instances so the same log is not sent twice
     * at once. Each callback removes its key whether the request succeeds or fails.
     */
    private static final Set<String> sInFlight = Collections.synchronizedSet(new HashSet<String>());

    private final Context mContext;

    public SyncLogHelper(Context context) {
        mContext = context;
    }

    /**
     * Keeps the opening of this lock and sends every log not yet taken.
     */
    public void syncLog(LockDevice lockDevice) {
        if (lockDevice == null) {
            return;
        }
        AclinkLogCreateCommand cmd = new AclinkLogCreateCommand();
        cmd.setHardwareId(lockDevice.getDeviceAddress());
        cmd.setDoorId(lockDevice.getDoorId());
        cmd.setAuthId(lockDevice.getAuthId());
        cmd.setKeyId(lockDevice.getKeyId());
        cmd.setLogTime(System.currentTimeMillis());
        // The new log is saved before any request goes out, so it stays queued if sending fails.
        List<AclinkLogCreateCommand> logs = load();
        logs.add(cmd);
        save(logs);
        for (AclinkLogCreateCommand log : logs) {
            // add returns false when the key is already present, which skips logs whose earlier
            // request has not answered yet.
            if (sInFlight.add(key(log))) {
                send(log);
            }
        }
    }

    private void send(final AclinkLogCreateCommand log) {
        AclinkLogCreateRequest request = new AclinkLogCreateRequest(mContext, log);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase response) {
                // The stored queue is updated before the key is freed, so a syncLog running in
                // between cannot load this log again and resend it.
                remove(log);
                sInFlight.remove(key(log));
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int errCode, String errDesc) {
                // kept for the next opening
                sInFlight.remove(key(log));
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState state) {
            }
        });
        RestRequestManager.addRequest(request.call(), this);
    }

    private synchronized void remove(AclinkLogCreateCommand log) {
        List<AclinkLogCreateCommand> logs = load();
        // Walks backwards so removing index i does not shift entries still to be checked. Every
        // entry with the same log time and hardware id goes, duplicates included.
        for (int i = logs.size() - 1; i >= 0; i--) {
            AclinkLogCreateCommand l = logs.get(i);
            if (log.getLogTime().equals(l.getLogTime()) && log.getHardwareId().equals(l.getHardwareId())) {
                logs.remove(i);
            }
        }
        save(logs);
    }

    private List<AclinkLogCreateCommand> load() {
        List<AclinkLogCreateCommand> logs = GsonHelper.fromJson(prefs().getString(KEY_LOGS, null),
                new TypeToken<List<AclinkLogCreateCommand>>() { }.getType());
        // Nothing stored yields an empty list instead of null.
        return logs == null ? new ArrayList<AclinkLogCreateCommand>() : logs;
    }

    private void save(List<AclinkLogCreateCommand> logs) {
        prefs().edit().putString(KEY_LOGS, GsonHelper.toJson(logs)).apply();
    }

    private static String key(AclinkLogCreateCommand log) {
        // For example, log time 1000 and hardware id X give "1000|X"; remove matches on the same
        // two fields.
        return log.getLogTime() + "|" + log.getHardwareId();
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
