/*
 * Tracks whether the device has a connected active network and tells registered listeners when
 * that changes. The constructor reads the starting state, startListening hooks connectivity
 * broadcasts to updateState, and updateState re-reads the state and notifies only on a change.
 * Listeners are held through weak references, so one that nothing else references can be
 * collected; its dead entry is dropped on the next update or removal. The list has its own lock,
 * while callbacks run on a copy outside it, so a listener may add or remove listeners during its
 * callback.
 */
package com.taltevo.android.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Whether the device is online, kept up to date from connectivity broadcasts, and told to listeners held weakly.
 */
public class NetHelper {
    private final Context mContext;
    private boolean mConnected;
    private final List<WeakReference<NetStateListener>> mListeners = new ArrayList<>();

    public interface NetStateListener {
        void onStateChange(boolean connected);
    }

    public NetHelper(Context context) {
        // Keeps the application context when there is one, so the receiver registered in
        // startListening is tied to the application rather than to the component passed in.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // Starting state, so isConnected answers before any broadcast and updateState has
        // something to compare against.
        mConnected = isNetworkConnected(mContext);
    }

    /**
     * Follows connectivity broadcasts from now on.
     */
    public void startListening() {
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateState();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // No ConnectivityManager, no active network, or a network still connecting all count as
        // offline.
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public boolean isConnected() {
        return mConnected;
    }

    /**
     * Reads the state again and tells the listeners when it changed.
     */
    public void updateState() {
        boolean connected = isNetworkConnected(mContext);
        // A broadcast that keeps the state, such as moving from Wi-Fi to mobile data while staying
        // online, notifies nobody.
        if (connected == mConnected) {
            return;
        }
        mConnected = connected;
        // Listeners are copied under the lock and called after it is released.
        List<NetStateListener> listeners = new ArrayList<>();
        synchronized (mListeners) {
            for (Iterator<WeakReference<NetStateListener>> it = mListeners.iterator(); it.hasNext(); ) {
                NetStateListener l = it.next().get();
                if (l == null) {
                    it.remove();
                } else {
                    listeners.add(l);
                }
            }
        }
        for (NetStateListener l : listeners) {
            l.onStateChange(connected);
        }
    }

    public void addWeakListener(NetStateListener listener) {
        synchronized (mListeners) {
            mListeners.add(new WeakReference<>(listener));
        }
    }

    public void removeWeakListener(NetStateListener listener) {
        synchronized (mListeners) {
            for (Iterator<WeakReference<NetStateListener>> it = mListeners.iterator(); it.hasNext(); ) {
                NetStateListener l = it.next().get();
                // Also purges collected entries, and removes every entry for a listener that was
                // added more than once.
                if (l == null || l == listener) {
                    it.remove();
                }
            }
        }
    }

    /**
     * "wifi", "mobile", or "none".
     */
    public String getCurrentNetworkType() {
        NetworkInfo info = activeNetwork(mContext);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected network other than Wi-Fi, such as Ethernet, reports "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
