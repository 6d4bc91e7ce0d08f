package com.taltevo.android.push.websocket;

import android.content.Context;

import com.taltevo.android.developer.ELog;
import com.taltevo.rest.rpc.PduFrame;

import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.TimeUnit;

/**
 * A push connection that keeps itself open while it listens: it asks its AccessPointProvider for
 * the address to connect to, tells its ClientListener of each attempt, of the connection, of the
 * text frames received and of the disconnection, and tries again with a growing delay after a
 * failed attempt or a lost connection. Runs on org.java_websocket; the listener is called on the
 * connection's threads.
 */
public class WebSocketClient {
    private static final String TAG = WebSocketClient.class.getSimpleName();
    /** How long one attempt may take to open. */
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    /** The delay after a failed attempt grows by this for each attempt in a row, up to RETRY_DELAY_MAX. */
    private static final int RETRY_DELAY_STEP = 2 * 1000;
    private static final int RETRY_DELAY_MAX = 60 * 1000;
    /** Seconds without an answer to the connection's pings after which it counts as lost. */
    private static final int CONNECTION_LOST_TIMEOUT = 60;

    public interface ClientListener {
        void onConnecting(int currentAttempt);

        void onConnected();

        void onDisconnected();

        void onMessage(String message);
    }

    /**
     * Gives the address (ws://host:port/path) to connect to, and hears which one failed.
     */
    public interface AccessPointProvider {
        String onSuccess();

        void onError(String accessPoint);
    }

    private final Context context;
    private final String name;
    private ClientListener clientListener;
    private AccessPointProvider accessPointProvider;

    private final Object lock = new Object();
    private volatile boolean listening;
    private Thread connectThread;
    private volatile Connection connection;

    public WebSocketClient(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public void setClientListener(ClientListener clientListener) {
        this.clientListener = clientListener;
    }

    public void setAccessPointProvider(AccessPointProvider accessPointProvider) {
        this.accessPointProvider = accessPointProvider;
    }

    public boolean isConnected() {
        Connection c = connection;
        return c != null && c.isOpen();
    }

    /**
     * Starts keeping the connection open; does nothing more while it already is.
     */
    public void startListener() {
        synchronized (lock) {
            listening = true;
            if (connectThread != null && connectThread.isAlive()) {
                lock.notifyAll();
                return;
            }
            connectThread = new Thread(this::keepConnected, name);
            connectThread.start();
        }
    }

    /**
     * Stops keeping the connection open and closes it.
     */
    public void stopListener() {
        Connection c;
        synchronized (lock) {
            listening = false;
            c = connection;
            lock.notifyAll();
        }
        if (c != null) {
            c.close();
        }
    }

    /**
     * Sends the frame as json.
     *
     * @return false when not connected
     */
    public boolean sendPduFrame(PduFrame frame) {
        Connection c = connection;
        if (c == null || !c.isOpen()) {
            ELog.w(TAG, name + ": not connected, frame dropped: " + frame.getName());
            return false;
        }
        try {
            c.send(frame.toJson());
            return true;
        } catch (RuntimeException e) {
            ELog.e(TAG, name + ": send failed", e);
            return false;
        }
    }

    private void keepConnected() {
        int attempt = 0;
        while (listening) {
            Connection current = connection;
            if (current != null && !current.isClosed()) {
                // Connected (or closing): wait until it is closed or the listener stops.
                synchronized (lock) {
                    if (listening && !current.isClosed()) {
                        waitQuietly(CONNECT_TIMEOUT);
                    }
                }
                continue;
            }

            attempt++;
            if (clientListener != null) {
                clientListener.onConnecting(attempt);
            }
            String accessPoint = accessPointProvider == null ? null : accessPointProvider.onSuccess();
            if (accessPoint != null && open(accessPoint)) {
                attempt = 0;
                continue;
            }

            ELog.w(TAG, name + ": attempt " + attempt + " failed, " + accessPoint);
            if (accessPointProvider != null) {
                accessPointProvider.onError(accessPoint);
            }
            synchronized (lock) {
                if (listening) {
                    waitQuietly(Math.min(attempt * RETRY_DELAY_STEP, RETRY_DELAY_MAX));
                }
            }
        }
        synchronized (lock) {
            if (Thread.currentThread() == connectThread) {
                // Started again after this loop ended: hand over to a fresh thread.
                connectThread = listening ? new Thread(this::keepConnected, name) : null;
                if (connectThread != null) {
                    connectThread.start();
                }
            }
        }
    }

    private boolean open(String accessPoint) {
        Connection c;
        try {
            c = new Connection(new URI(accessPoint));
        } catch (URISyntaxException e) {
            ELog.e(TAG, name + ": bad access point " + accessPoint, e);
            return false;
        }
        c.setConnectionLostTimeout(CONNECTION_LOST_TIMEOUT);
        synchronized (lock) {
            if (!listening) {
                return false;
            }
            connection = c;
        }
        try {
            if (c.connectBlocking(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)) {
                if (!listening) {
                    c.close();
                }
                return true;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        c.close();
        synchronized (lock) {
            if (connection == c) {
                connection = null;
            }
        }
        return false;
    }

    private void waitQuietly(long millis) {
        try {
            lock.wait(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            listening = false;
        }
    }

    /**
     * One connection attempt and, once open, the connection.
     */
    private class Connection extends org.java_websocket.client.WebSocketClient {
        private boolean opened;

        Connection(URI uri) {
            super(uri);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            opened = true;
            ELog.d(TAG, name + ": connected to " + getURI());
            if (clientListener != null) {
                clientListener.onConnected();
            }
        }

        @Override
        public void onMessage(String message) {
            if (clientListener != null) {
                clientListener.onMessage(message);
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            ELog.d(TAG, name + ": closed " + code + " " + reason + (remote ? " by the server" : ""));
            if (opened && clientListener != null) {
                clientListener.onDisconnected();
            }
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        @Override
        public void onError(Exception ex) {
            ELog.w(TAG, name + ": " + ex);
        }
    }
}
