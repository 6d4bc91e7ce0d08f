package com.taltevo.android.plugin.accesscontrol.common;

/**
 * The door lock's Bluetooth service and the state of the one door conversation the app holds at a time.
 */
public class AccessConstants {
    /** How long a shake scans for locks, in ms. */
    public static final long SHAKE_SCAN_PERIOD = 3000L;

    /** The lock's GATT service and the characteristic the app writes its commands to. */
    public static final String SERVICE_UUID = "8D96A006-0001-64C2-0001-9ACC4838521C";
    public static final String WRITE_UUID = "8D96B001-0001-64C2-0001-9ACC4838521C";

    /** True while the app holds a GATT connection to the lock it talks to. */
    public static boolean isConnectDevice = false;

    /** A session key a connection may agree on; a new or failed connection drops it. */
    public static byte[] aesRandomKey = null;

    /** The command being sent (CmdUtil.CMD_*), 0 when none. */
    public static int curCmd = 0;
}
