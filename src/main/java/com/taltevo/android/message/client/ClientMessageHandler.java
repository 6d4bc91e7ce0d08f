package com.taltevo.android.message.client;

import com.taltevo.rest.rpc.PduFrame;

/**
 * One stage of a push message pipeline: it handles an incoming frame and returns the frame for the
 * next stage, or null to stop the pipeline there.
 */
public interface ClientMessageHandler {
    PduFrame onClientMessage(PduFrame frame);
}
