package com.taltevo.android.push.websocket;

import android.content.Context;

import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.LogonByTokenRequest;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.user.LogonByTokenCommand;
import com.taltevo.rest.user.LogonByTokenRestResponse;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Checks the push access points after a connection failed: the stored ones (LocalPreferences,
 * from the logon) that still accept a connection are kept; when none does, fresh ones are asked
 * from the server (the logon by token answers with the access points) and stored. Blocks: run it
 * off the main thread.
 */
public class AccessPointChecker {
    private static final String TAG = AccessPointChecker.class.getSimpleName();
    /** How long a stored access point may take to accept a connection. */
    private static final int CHECK_TIMEOUT = 3 * 1000;
    /** How long the server may take to answer, in seconds. */
    private static final int REFRESH_TIMEOUT = 15;

    private final Context context;

    public AccessPointChecker(Context context) {
        this.context = context;
    }

    public void startCheck() {
        List<String> stored = LocalPreferences.getAccessPoints(context);
        if (stored == null) {
            return;
        }
        List<String> reachable = new ArrayList<>();
        for (String accessPoint : stored) {
            if (isReachable(accessPoint)) {
                reachable.add(accessPoint);
            }
        }
        ELog.d(TAG, reachable.size() + " of " + stored.size() + " access point(s) reachable");
        if (reachable.isEmpty()) {
            refresh();
        } else if (reachable.size() < stored.size()) {
            LocalPreferences.saveAccessPoints(context, reachable);
        }
    }

    private boolean isReachable(String accessPoint) {
        String url = TlsCompat.degrade(0, accessPoint);
        if (url == null) {
            return false;
        }
        Socket socket = new Socket();
        try {
            URI uri = new URI(url);
            int port = uri.getPort() == -1 ? 80 : uri.getPort();
            socket.connect(new InetSocketAddress(uri.getHost(), port), CHECK_TIMEOUT);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }

    /**
     * Asks the server for the access points of the signed-in user and stores them.
     */
    private void refresh() {
        if (!LocalPreferences.isLoggedIn(context)) {
            return;
        }
        LogonByTokenCommand cmd = new LogonByTokenCommand();
        cmd.setLoginToken(LocalPreferences.getToken(context));
        cmd.setNamespaceId(1);
        LogonByTokenRequest request = new LogonByTokenRequest(context, cmd);
        RequestFuture<LogonByTokenRestResponse> future = RequestFuture.newFuture();
        GsonRequest<LogonByTokenRestResponse> gsonRequest = new GsonRequest<>(request, future, future, false);
        RestRequestManager.addRequest(gsonRequest, this);
        try {
            LogonByTokenRestResponse response = future.get(REFRESH_TIMEOUT, TimeUnit.SECONDS);
            if (response == null || response.getResponse() == null) {
                return;
            }
            List<String> accessPoints = response.getResponse().getAccessPoints();
            if (accessPoints != null && !accessPoints.isEmpty()) {
                LocalPreferences.saveAccessPoints(context, accessPoints);
            }
        } catch (Exception e) {
            ELog.w(TAG, "access points not refreshed: " + e);
        }
    }
}
