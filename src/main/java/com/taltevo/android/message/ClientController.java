/*
 * Runs one WebSocket message channel and routes its incoming frames. The constructor builds the
 * client, attaches the listener and access point provider, and registers the handler pipelines for
 * app ids 0 and 1. connect starts the client only when the user is logged in and the client is not
 * connected; disconnect queues a stop on mainHandler, either at once or after 30 seconds, and a
 * later connect cancels a stop that is still queued. On connection a logged-in user's token is
 * sent in a register frame, and otherwise the channel stops. Each incoming text is parsed into a
 * PduFrame and passed through the handler list for its app id.
 */
package com.taltevo.android.message;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.message.client.ClientMessageHandler;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.push.PushService;
import com.taltevo.android.push.websocket.AccessPointChecker;
import com.taltevo.android.push.websocket.TlsCompat;
import com.taltevo.android.push.websocket.WebSocketClient;
import com.taltevo.rest.rpc.PduFrame;
import com.taltevo.rest.rpc.client.RegisterConnectionRequestPdu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientController {
    static final String TAG = ClientController.class.getName();
    private static final int MSG_STOP_CONNECT = 1;

    /**
     * 1000 * 30 = 30,000 ms, the wait that disconnect(false) puts before stopping.
     */
    private static final int DISCONNECT_DELAY = 1000 * 30;
    private final Context context;
    /**
     * Stops go through this handler so that a queued MSG_STOP_CONNECT can still be withdrawn with
     * removeMessages by connect or by a later disconnect.
     */
    private Handler mainHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STOP_CONNECT:
                    ELog.d(3, TAG, "message channel stop, ......................... ");

                    if (BuildConfig.DEBUG) {
                        report();
                    }

                    client.stopListener();

                    break;
                default:
                    break;
            }
        }
    };

    private void report() {
        ELog.d(TAG, "message channel stop, " +
                "......................... ");
    }

    /**
     * The callbacks read client, mainHandler and messageHandlers from the controller when they
     * run. client is assigned after this field is set, so the callbacks depend on the constructor
     * having run initClient.
     */
    private WebSocketClient.ClientListener clientListener = new WebSocketClient.ClientListener() {
        @Override
        public void onConnecting(int currentAttempt) {
            ELog.d(4, TAG, "onConnecting, currentAttempt = " + currentAttempt + ".........................");

            if (BuildConfig.DEBUG) {
                report(currentAttempt);
            }
        }

        private void report(int currentAttempt) {
            ELog.d(TAG, "onConnecting, currentAttempt = " + currentAttempt + ".........................");
        }

        @Override
        public void onConnected() {
            ELog.d(4, TAG, "onConnected \u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a");

            if (BuildConfig.DEBUG) {
                report();
            }

            // 应用进入活跃状态
            Intent intent = new Intent("com.taltevo.pushserver.action");
            // The appInteractive broadcast goes out through LocalBroadcastManager, so only
            // receivers inside this app get it.
            intent.putExtra("action_type", PushService.ActionType.appInteractive);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            // A logged-in user gets a register frame carrying the stored token, version "1.0" and
            // app id 0. Without a login the channel is stopped at once, and any queued stop is
            // removed first so that only one is pending.
            if (LocalPreferences.isLoggedIn(context)) {
                String token = LocalPreferences.getToken(context);
                RegisterConnectionRequestPdu requestPdu = new RegisterConnectionRequestPdu(token);
                PduFrame pduFrame = new PduFrame();
                pduFrame.setVersion("1.0");
                pduFrame.setAppId(0L);
                pduFrame.setPayload(requestPdu);
                client.sendPduFrame(pduFrame);
            } else {
                if (mainHandler == null) {
                    return;
                }

                mainHandler.removeMessages(MSG_STOP_CONNECT);
                mainHandler.sendEmptyMessage(MSG_STOP_CONNECT);
            }
        }

        private void report() {
            ELog.d(TAG, "onConnected \u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a\u221a");
        }

        @Override
        public void onDisconnected() {
            ELog.d(4, TAG, "******************************************** onDisconnected");

            if (BuildConfig.DEBUG) {
                reportDisconnected();
            }

            // 应用进入非活跃状态
            Intent intent = new Intent("com.taltevo.pushserver.action");
            // The appInactive broadcast is the counterpart of the appInteractive broadcast sent on
            // connection.
            intent.putExtra("action_type", PushService.ActionType.appInactive);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        private void reportDisconnected() {
            ELog.d(TAG, "******************************************** onDisconnected");
        }

        @Override
        public void onMessage(String message) {
            ELog.e(4, TAG, "onMessage:" + message);

            if (BuildConfig.DEBUG) {
                report(message);
            }

            try {
                PduFrame pduFrame = PduFrame.fromJson(message);
                // Text that does not parse into a frame is logged and dropped.
                if (pduFrame == null) {
                    ELog.w(TAG, "Unrecoginized json message: " + message);
                    return;
                }

                // A frame without an app id is routed as app id 0, which goes to the pipeline that
                // holds SystemMessageHandler.
                long appId = 0L;
                if (pduFrame.getAppId() != null) {
                    appId = pduFrame.getAppId();
                }

                List<ClientMessageHandler> messageHandlerPipeline = messageHandlers.get(appId);     // todo: multithreaded ?
                // A frame whose app id has no registered pipeline is logged and dropped.
                if (messageHandlerPipeline == null) {
                    ELog.w(TAG, "Unsupported json message: " + message);
                    return;
                }

                // 基于上述结果，路由报文到业务的处理句柄
                for (ClientMessageHandler messageHandler : messageHandlerPipeline) {
                    if (pduFrame == null)
                        break;

                    // Each handler receives the frame returned by the handler before it, and a
                    // null return ends the chain. With pipeline [A, B], if A returns null, B never
                    // runs.
                    pduFrame = messageHandler.onClientMessage(pduFrame);
                }

            } catch (Throwable t) {
                // Every Throwable from parsing or from a handler is logged here, so none of them
                // propagates into the WebSocket client's callback.
                ELog.e(TAG, "Unexpected exception", t);
            }

        }

        private void report(String message) {
            ELog.d(TAG, "onMessage:" + message);
        }
    };
    /**
     * lastCheckTime records in ms when the last access point check started. It starts at zero, so
     * the first qualifying error can start a check.
     */
    private long lastCheckTime;

    WebSocketClient client;
    /**
     * Each app id maps to its handlers in registration order, which is also the order in which
     * onMessage calls them.
     */
    private Map<Long, List<ClientMessageHandler>> messageHandlers;

    public ClientController(Context context) {
        this.context = context;
        messageHandlers = new HashMap<>();
        // initClient must run before SystemMessageHandler is built, because that handler receives
        // the client field.
        initClient();
        registerMessageHandler(0L, new SystemMessageHandler(context, client));
        registerMessageHandler(1L, new UserMessageHandler(context));
    }

    private void initClient() {
        client = new WebSocketClient(context, ClientController.class.getSimpleName());
        client.setClientListener(clientListener);
        // onSuccess picks the address to connect to from the stored access points through
        // TlsCompat.degrade. onError starts an access point check, but no more than once in five
        // minutes.
        client.setAccessPointProvider(new WebSocketClient.AccessPointProvider() {
            @Override
            public String onSuccess() {
                List<String> accessPoints = LocalPreferences.getAccessPoints(context);
                return TlsCompat.degrade(0, accessPoints);
            }

            @Override
            public void onError(String accessPoint) {
                // 5 * 60 * 1000 = 300,000 ms. An error 120,000 ms after the last check is
                // therefore ignored.
                if (System.currentTimeMillis() - lastCheckTime < 5 * 60 * 1000)
                    return;

                // When the network is down, lastCheckTime is left unchanged, so the next error
                // after the network returns can still start a check.
                if (!TaltevoApp.getNetHelper().isConnected())
                    return;

                lastCheckTime = System.currentTimeMillis();
                // The check runs as a thread pool job and not on the thread that reported the
                // error.
                TaltevoApp.getThreadPool().submit(new ThreadPool.Job() {
                    @Override
                    public Object run(ThreadPool.JobContext jc) {
                        new AccessPointChecker(context).startCheck();
                        return null;
                    }
                });
            }
        });
    }

    public void registerMessageHandler(long appId, ClientMessageHandler messageHandler) {
        registerMessageHandler(new long[]{appId}, messageHandler);
    }

    /**
     * The handler is appended to the list of each id, and a list is created when an id is first
     * used. Registering the same handler twice for one id, or listing an id twice in the array,
     * makes that handler run twice per frame.
     */
    public void registerMessageHandler(long[] appIds, ClientMessageHandler messageHandler) {
        assert(appIds != null);
        for (long appId : appIds) {
            List<ClientMessageHandler> handlerPipeline = messageHandlers.get(appId);
            if (handlerPipeline == null) {
                handlerPipeline = new ArrayList<>();
                messageHandlers.put(appId, handlerPipeline);
            }

            handlerPipeline.add(messageHandler);
        }
    }

    /**
     * A queued stop is cancelled before the other checks, so a connect that follows
     * disconnect(false) keeps the channel open even if it is already connected.
     */
    public void connect() {
        if (mainHandler != null) {
            mainHandler.removeMessages(MSG_STOP_CONNECT);
        }

        if (!LocalPreferences.isLoggedIn(context)) {
            return;
        }

        if (client.isConnected()) {
            return;
        }

        client.startListener();
    }

    /**
     * Each branch removes any queued stop before adding its own, so at most one stop is pending.
     * The delayed branch stops the channel after 30 seconds unless connect runs first.
     */
    public void disconnect(boolean immediately) {
        if (mainHandler == null) {
            return;
        }

        if (immediately) {
            mainHandler.removeMessages(MSG_STOP_CONNECT);
            mainHandler.sendEmptyMessage(MSG_STOP_CONNECT);
        } else {
            mainHandler.removeMessages(MSG_STOP_CONNECT);
            mainHandler.sendEmptyMessageDelayed(MSG_STOP_CONNECT, DISCONNECT_DELAY);
        }
    }
}
