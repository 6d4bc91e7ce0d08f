package com.taltevo.android.push;

/**
 * The push side's states of the app: ClientController tells them with the local broadcast
 * "com.taltevo.pushserver.action", extra "action_type", when the push connection becomes
 * interactive (connected) or inactive.
 */
public class PushService {

    public enum ActionType {
        appInteractive,
        appInactive
    }
}
