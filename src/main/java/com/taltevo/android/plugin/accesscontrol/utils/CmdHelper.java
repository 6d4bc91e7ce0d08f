package com.taltevo.android.plugin.accesscontrol.utils;

import com.taltevo.android.plugin.accesscontrol.common.AccessConstants;
import com.taltevo.android.plugin.bt.helper.BleHelper;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Talks the door lock's command protocol over Bluetooth. A message is the head {0, 1}, the length of the frame
 * (2 bytes, big-endian) and the frame (CmdUtil: command type, version, payload), as the app's own QR codes carry it.
 * It goes out in packets of PACKAGE_SIZE bytes: the first here, each next one when the lock has taken the one before
 * (the characteristic_write broadcast; see ShakeController). The lock answers with a message whose frame is the
 * command type, the door's status, the result code (2 bytes, 0 for success) and any data.
 */
public class CmdHelper {
    public static final int PACKAGE_SIZE = 20;
    private static final byte[] HEAD = {0, 1};

    /** The packets of the message being written, and the index of the next one to write. */
    public static byte[][] writeData;
    public static int nextWritePackageIndex;
    /** True from sending an open-door command until the lock answers it or disconnects. */
    public static boolean openDoorIsWorking = false;

    private static CmdHelper instance;

    private CmdReadResultListener cmdReadResultListener;
    private byte[] key;
    private final ByteArrayOutputStream readBuffer = new ByteArrayOutputStream();

    /**
     * Hears the lock's answers: status 0 for a well-formed answer, errType its result code, cmd the command it
     * answers, destStatus the door's status, obj the answer's data (byte[]).
     */
    public interface CmdReadResultListener {
        void cmdReadResult(int status, int errType, byte cmd, byte destStatus, Object obj);
    }

    public static synchronized CmdHelper getInstance() {
        if (instance == null) {
            instance = new CmdHelper();
        }
        return instance;
    }

    public void setCmdReadResultListener(CmdReadResultListener listener) {
        cmdReadResultListener = listener;
    }

    /**
     * Sends command cmd (CmdUtil.CMD_*) to the lock at address, encrypted with key (null: the key of the command
     * before). While no connection is held it connects instead; the caller sends again once the lock's services are
     * discovered.
     */
    public void sendCmd(String address, int cmd, byte destStatus, byte[] key) {
        if (key != null) {
            this.key = key;
        }
        AccessConstants.curCmd = cmd;
        if (!AccessConstants.isConnectDevice) {
            BleHelper.getInstance().connect(address);
            return;
        }
        byte[] frame = buildFrame(cmd, destStatus, this.key);
        if (frame == null) {
            return;
        }
        if (cmd == CmdUtil.CMD_OPEN_DOOR) {
            openDoorIsWorking = true;
        }
        writeData = toPackets(frame);
        nextWritePackageIndex = 0;
        try {
            BleHelper.getInstance().writeData(writeData[0], address, AccessConstants.SERVICE_UUID, AccessConstants.WRITE_UUID);
            nextWritePackageIndex = 1;
        } catch (IllegalStateException e) {
            // the connection is gone: connect again, the command follows on service discovery
            AccessConstants.isConnectDevice = false;
            BleHelper.getInstance().connect(address);
        }
    }

    /**
     * The frame of a command; the open-door payload is the time in seconds (4 bytes) and the status the door is to
     * take. Null for a command this app does not send or when no key is known.
     */
    private static byte[] buildFrame(int cmd, byte destStatus, byte[] key) {
        if (key == null) {
            return null;
        }
        switch (cmd) {
            case CmdUtil.CMD_OPEN_DOOR:
                byte[] time = DataUtil.intToByteArray((int) (System.currentTimeMillis() / 1000));
                byte[] buf = Arrays.copyOf(time, time.length + 1);
                buf[time.length] = destStatus;
                return CmdUtil.openDoorCmd(buf, key);
            default:
                return null;
        }
    }

    private static byte[][] toPackets(byte[] frame) {
        byte[] length = DataUtil.shortToByteArray((short) frame.length);
        byte[] msg = new byte[HEAD.length + length.length + frame.length];
        System.arraycopy(HEAD, 0, msg, 0, HEAD.length);
        System.arraycopy(length, 0, msg, HEAD.length, length.length);
        System.arraycopy(frame, 0, msg, HEAD.length + length.length, frame.length);
        int count = (msg.length + PACKAGE_SIZE - 1) / PACKAGE_SIZE;
        byte[][] packets = new byte[count][];
        for (int i = 0; i < count; i++) {
            packets[i] = Arrays.copyOfRange(msg, i * PACKAGE_SIZE, Math.min(msg.length, (i + 1) * PACKAGE_SIZE));
        }
        return packets;
    }

    /**
     * Gathers the lock's packets: returns the frame once its message is complete, null while more is to come (or for
     * bytes that start no message).
     */
    public synchronized byte[] parseMsg(byte[] data) {
        if (data == null) {
            return null;
        }
        if (data.length >= HEAD.length && data[0] == HEAD[0] && data[1] == HEAD[1]) {
            readBuffer.reset();
        } else if (readBuffer.size() == 0) {
            return null;
        }
        readBuffer.write(data, 0, data.length);
        byte[] msg = readBuffer.toByteArray();
        if (msg.length < 4) {
            return null;
        }
        int length = ((msg[2] & 0xFF) << 8) | (msg[3] & 0xFF);
        if (msg.length < 4 + length) {
            return null;
        }
        readBuffer.reset();
        return Arrays.copyOfRange(msg, 4, 4 + length);
    }

    /**
     * Hands a complete answer frame to the listener; null or too short frames are dropped.
     */
    public void readCmd(byte[] frame) {
        if (frame == null || frame.length < 2) {
            return;
        }
        byte cmd = frame[0];
        byte destStatus = frame[1];
        int errType = frame.length >= 4 ? ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF) : 0;
        byte[] data = frame.length > 4 ? Arrays.copyOfRange(frame, 4, frame.length) : new byte[0];
        if (cmd == CmdUtil.CMD_OPEN_DOOR) {
            openDoorIsWorking = false;
        }
        if (cmd == AccessConstants.curCmd) {
            AccessConstants.curCmd = 0;
        }
        if (cmdReadResultListener != null) {
            cmdReadResultListener.cmdReadResult(0, errType, cmd, destStatus, data);
        }
    }
}
