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

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

public class SystemMessageHandler implements ClientMessageHandler {
    private static transient /* synthetic */ boolean[] $jacocoData;
    private static final String TAG;
    private Context context;
    private WebSocketClient client;

    static {
        boolean[] $jacocoInit = $jacocoInit();
        TAG = SystemMessageHandler.class.getSimpleName();
        $jacocoInit[19] = true;
    }

    public SystemMessageHandler(Context context, WebSocketClient client) {
        boolean[] $jacocoInit = $jacocoInit();
        this.context = context;
        this.client = client;
        $jacocoInit[0] = true;
    }

    @Override
    public PduFrame onClientMessage(PduFrame frame) {
        boolean[] $jacocoInit = $jacocoInit();
        // Null and empty names both fall through to the error log below; every path returns null,
        // so this handler never sends a reply frame.
        if (frame.getName() == null) {
            $jacocoInit[1] = true;
        } else if (frame.getName().isEmpty()) {
            $jacocoInit[2] = true;
        } else if ("heartbeat".equals(frame.getName())) {
            // Heartbeats are consumed here and not dispatched to a handler
            $jacocoInit[4] = true;
            return null;
        } else {
            // Other frames go to the handler in this class matched by frame name.
            NamedHandlerDispatcher.invokeHandler(this, frame.getName(), frame);
            $jacocoInit[5] = true;
            return null;
        }
        ELog.e(TAG, "Missing name in frame: " + frame.getEncodedPayload());
        $jacocoInit[3] = true;
        return null;
    }

    @NamedHandler(value = "", byClass = HeartbeatPdu.class)
    private void handleHeartbeatPdu(PduFrame frame) {
        boolean[] $jacocoInit = $jacocoInit();
        HeartbeatPdu pdu = frame.getPayload(HeartbeatPdu.class);
        $jacocoInit[6] = true;
    }

    /**
     * When registration succeeds, the server is asked for the status of a fixed list of app ids.
     */
    @NamedHandler(value = "", byClass = RegistedOkResponse.class)
    private void handleRegistedOk(PduFrame frame) {
        boolean[] $jacocoInit = $jacocoInit();
        AppIdStatusCommand querymessagecmd = new AppIdStatusCommand();
        $jacocoInit[7] = true;
        ArrayList<Long> appIds = new ArrayList<>();
        $jacocoInit[8] = true;
        appIds.add(Long.valueOf(1L));
        $jacocoInit[9] = true;
        appIds.add(Long.valueOf(0L));
        $jacocoInit[10] = true;
        appIds.add(Long.valueOf(2L));
        $jacocoInit[11] = true;
        // The list order is 1, 0, 2, exactly as added above.
        querymessagecmd.setAppIds(appIds);
        $jacocoInit[12] = true;
        PduFrame outgoingFrame = new PduFrame();
        $jacocoInit[13] = true;
        outgoingFrame.setVersion("1.0");
        $jacocoInit[14] = true;
        // The outgoing frame is tagged with app id 0, which the debug log below reports.
        outgoingFrame.setAppId(0L);
        $jacocoInit[15] = true;
        outgoingFrame.setPayload(querymessagecmd);
        $jacocoInit[16] = true;
        // This sends on the client passed to the constructor, so that client must not be null.
        this.client.sendPduFrame(outgoingFrame);
        $jacocoInit[17] = true;
        ELog.d(TAG, "appId = 0, query message");
        $jacocoInit[18] = true;
    }

    private static /* synthetic */ boolean[] $jacocoInit() {
        boolean[] $jacocoData = SystemMessageHandler.$jacocoData;
        if ($jacocoData != null) {
            return $jacocoData;
        }
        boolean[] probes = Offline.getProbes(6762727359607563421L, "com/taltevo/android/message/SystemMessageHandler", 20);
        SystemMessageHandler.$jacocoData = probes;
        return probes;
    }
}
