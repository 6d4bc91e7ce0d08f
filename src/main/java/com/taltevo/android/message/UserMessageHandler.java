/*
 * Receives client frames, sends named ones to annotated handler methods, and turns each into a
 * delayed request for stored messages. The constructor builds a Handler whose query message
 * fetches the app's message receiver and asks it to query with app id 1. onClientMessage schedules
 * that query 150 ms ahead, replacing any pending one, so a burst of frames yields a single query.
 * It returns null for every input.
 */
package com.taltevo.android.message;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.message.client.ClientMessageHandler;
import com.taltevo.rest.rpc.PduFrame;
import com.taltevo.rest.rpc.client.StoredMessageIndicationPdu;
import com.taltevo.util.NamedHandler;
import com.taltevo.util.NamedHandlerDispatcher;

public class UserMessageHandler implements ClientMessageHandler {
    static final String TAG = UserMessageHandler.class.getSimpleName();
    MessageReceiver messageReceiver;
    private Handler mainHandler;
    private static final int MSG_QUERY_MESSAGE = 1;

    private Context context;

    public UserMessageHandler(Context context) {
        this.context = context;

        // The no-argument Handler binds to the looper of the thread running this constructor, so
        // construction needs a looper thread, and queries run on it.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_QUERY_MESSAGE:
                        // Fetched on first use rather than in the constructor, then kept for later
                        // queries.
                        if (messageReceiver == null) {
                            messageReceiver = TaltevoApp.getMessageReceiver();
                        }
                        ELog.d(TAG, "appId = " + 1l + ", query message");
                        messageReceiver.queryMessage(1l);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public PduFrame onClientMessage(PduFrame clientFrame) {

        if (clientFrame == null)
            return null;

        if (!TextUtils.isEmpty(clientFrame.getName())) {
            NamedHandlerDispatcher.invokeHandler(this, clientFrame.getName(), clientFrame);
            // Runs for any named frame, not only stored-message indications, so every named frame
            // restarts the 150 ms delay.
            handleHeartMsgStored(null);
            return null;
        }

        return null;
    }

    // Schedules a delayed message query, dropping any query still pending
    @NamedHandler(byClass = StoredMessageIndicationPdu.class, value = "")
    private void handleHeartMsgStored(PduFrame frame) {
        mainHandler.removeMessages(MSG_QUERY_MESSAGE);
        mainHandler.sendEmptyMessageDelayed(MSG_QUERY_MESSAGE, 150);
    }
}
