package com.taltevo.rest.rpc;

/**
 * The payload of a push heartbeat frame.
 */
public class HeartbeatPdu {

}
