/*
 * Handles system-level frames arriving from a WebSocket client. onClientMessage consumes
 * heartbeats, logs frames whose name is null or empty, and passes any other named frame to
 * NamedHandlerDispatcher with this object as target. Every path returns null, so no reply frame is
 * produced here. The annotated private methods are marked for that dispatcher. On a registered-ok
 * response, one of them builds an app-ID status command and sends it through the client given at
 * construction.
 */
package com.taltevo.android.message;

import android.content.Context;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.message.client.ClientMessageHandler;
import com.taltevo.android.push.websocket.WebSocketClient;
import com.taltevo.rest.rpc.HeartbeatPdu;
import com.taltevo.rest.rpc.PduFrame;
import com.taltevo.rest.user.AppIdStatusCommand;
import com.taltevo.rest.user.RegistedOkResponse;
import com.taltevo.util.NamedHandler;
import com.taltevo.util.NamedHandlerDispatcher;

import java.util.ArrayList;

public class SystemMessageHandler implements ClientMessageHandler {
    private static final String TAG;
    private Context context;
    private WebSocketClient client;

    static {
        TAG = SystemMessageHandler.class.getSimpleName();
    }

    public SystemMessageHandler(Context context, WebSocketClient client) {
        this.context = context;
        this.client = client;
    }

    @Override
    public PduFrame onClientMessage(PduFrame frame) {
        // Null and empty names both fall out of this chain to the error log below.
        if (frame.getName() == null) {
        } else if (frame.getName().isEmpty()) {
        } else if ("heartbeat".equals(frame.getName())) {
            // Heartbeats are consumed here and not dispatched to a handler
            return null;
        } else {
            NamedHandlerDispatcher.invokeHandler(this, frame.getName(), frame);
            return null;
        }
        ELog.e(TAG, "Missing name in frame: " + frame.getEncodedPayload());
        return null;
    }

    @NamedHandler(value = "", byClass = HeartbeatPdu.class)
    private void handleHeartbeatPdu(PduFrame frame) {
        HeartbeatPdu pdu = frame.getPayload(HeartbeatPdu.class);
    }

    @NamedHandler(value = "", byClass = RegistedOkResponse.class)
    private void handleRegistedOk(PduFrame frame) {
        AppIdStatusCommand querymessagecmd = new AppIdStatusCommand();
        // The command queries app IDs 1, 0 and 2, in that list order.
        ArrayList<Long> appIds = new ArrayList<>();
        appIds.add(Long.valueOf(1L));
        appIds.add(Long.valueOf(0L));
        appIds.add(Long.valueOf(2L));
        querymessagecmd.setAppIds(appIds);
        PduFrame outgoingFrame = new PduFrame();
        outgoingFrame.setVersion("1.0");
        // The outgoing frame itself is tagged with app ID 0, which the debug log below reports.
        outgoingFrame.setAppId(0L);
        outgoingFrame.setPayload(querymessagecmd);
        this.client.sendPduFrame(outgoingFrame);
        ELog.d(TAG, "appId = 0, query message");
    }
}
