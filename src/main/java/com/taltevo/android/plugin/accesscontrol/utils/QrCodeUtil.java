/*
 * Builds Base64 QR payload strings for access control from key material. init loads the QRUtils
 * configuration, and createLinglingQrCode hands the fields of a QrKey to the QRUtils library. The
 * two Zl methods build a byte frame themselves: a two-byte command, a length field, two parameter
 * bytes and the Base64-decoded key. They then append either the current time or an XOR-masked
 * start/end window before Base64-encoding the result. Each builder logs any exception and returns
 * null.
 */
package com.taltevo.android.plugin.accesscontrol.utils;

import android.text.TextUtils;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.plugin.accesscontrol.model.QrKey;
import com.taltevo.android.support.qrcode.Base64;
import com.lingyun.qr.handler.QRUtils;

public class QrCodeUtil {

    private static final String TAG = QrCodeUtil.class.getSimpleName();

    /**
     * Only loads the QRUtils configuration; this class keeps no state of its own.
     */
    public static void init() {
        QRUtils.loadConfig();
    }

    /**
     * Returns null for a null key or when the library call throws, and logs the exception at info
     * level.
     */
    public static String createLinglingQrCode(QrKey qrKey) {
        if (qrKey == null) {
            return null;
        }
        // Clamp the timeout to 1..4095
        int timeout = (int) (qrKey.getQrTimeout() / 60);
        // Integer division truncates, then the result is clamped. A qrTimeout of 300 gives 5, 30
        // gives 0 and is raised to 1, and 300000 gives 5000 and is lowered to 4095.
        if (timeout < 1) {
            timeout = 1;
        }
        if (timeout >= 4095) {
            timeout = 4095;
        }
        String qrResult = null;
        try {
            // This default is kept when the key's id is null or empty.
            String ver = "03e80003e8";
            if (!TextUtils.isEmpty(qrKey.getLinglingId())) {
                ver = qrKey.getLinglingId();
            }
            int authStorey = (int) qrKey.getAuthStorey();
            qrResult = QRUtils.createElevatorControlQR(ver,
                    qrKey.getKeys(),
                    qrKey.getStoreyAuthList(),
                    timeout,
                    authStorey,
                    qrKey.getAuthLevel(),
                    qrKey.getQrCodeKey(),
                    -3);
        } catch (Exception e) {
            ELog.i(TAG, e.toString());
        }
        return qrResult;
    }

    /**
     * Frame order is command, length, parameters, decoded key and current time. A null key returns
     * null early, and a decode or conversion failure is logged and yields null.
     */
    public static String createZlQrCode(String key) {
        String qrResult = null;
        try {
            if (key == null) {
                return qrResult;
            }

            byte[] cmd = {0, 1};
            byte[] cmdParams = {8, 0};
            byte[] buf = Base64.decode(key, 0);
            // The length value counts only the parameter and key bytes, not the command, the
            // length field itself or the timestamp. For example, a key that decodes to 16 bytes
            // gives 18.
            byte[] length = DataUtil.shortToByteArray((short)(buf.length + cmdParams.length));
            // The time is read at call time, so calls made in different milliseconds produce
            // different payloads.
            long time = System.currentTimeMillis();
            byte[] timeArray = DataUtil.longToByte(time);

            byte[] msg = new byte[cmd.length + length.length + cmdParams.length + buf.length + timeArray.length];
            System.arraycopy(cmd, 0, msg, 0, cmd.length);
            System.arraycopy(length, 0, msg, cmd.length, length.length);
            System.arraycopy(cmdParams, 0, msg, cmd.length + length.length, cmdParams.length);
            System.arraycopy(buf, 0, msg, cmd.length + length.length + cmdParams.length, buf.length);
            System.arraycopy(timeArray, 0, msg, cmd.length + length.length + cmdParams.length + buf.length, timeArray.length);

            qrResult = Base64.encodeToString(msg, 0);
        } catch (Exception e) {
            ELog.i(TAG, "createZlQrCode.." + e.toString());
        }

        return qrResult;
    }

    /**
     * Returns null without building anything when the network helper reports no connection. Any
     * other failure is logged and also yields null.
     */
    public static String createZlQrCodeForFlapDoor(String key, long startTime, long expired) {
        String qrResult = null;

        if (!TaltevoApp.getNetHelper().isConnected()) {
            return qrResult;
        }
        try {
            byte[] cmd = {0, 1};
            byte[] cmdParams = {9, 0};
            byte[] buf = Base64.decode(key, 0);
            // Milliseconds become whole seconds narrowed to int. For example, a startTime of
            // 1000000 and an expired of 60000 give 1000 and 1060.
            byte[] startTimeArray = DataUtil.intToByteArray((int) (startTime / 1000));
            byte[] endTimeArray = DataUtil.intToByteArray((int) ((startTime + expired) / 1000));
            short checkSum = CmdUtil.getCheckSum(startTimeArray, endTimeArray);
            byte[] checkSumArray = DataUtil.shortToByteArray(checkSum);

            // The eight-byte trailer stays all zero unless the checksum converts to exactly two
            // bytes, which then fill its first two positions.
            byte[] random = {0, 0, 0, 0, 0, 0, 0, 0};
            if (checkSumArray == null) {
                // do nothing.
            } else if (checkSumArray.length != 2) {
                // do nothing.
            } else {
                random[0] = checkSumArray[0];
                random[1] = checkSumArray[1];
            }

            // XOR-obfuscate the time window
            byte[] encryptPreBuf = new byte[startTimeArray.length + endTimeArray.length + random.length];
            System.arraycopy(startTimeArray, 0, encryptPreBuf, 0, startTimeArray.length);
            System.arraycopy(endTimeArray, 0, encryptPreBuf, startTimeArray.length, endTimeArray.length);
            System.arraycopy(random, 0, encryptPreBuf, startTimeArray.length + endTimeArray.length, random.length);

            // The start, end and trailer bytes are masked together as one block.
            byte[] encryptedData = xorResult(encryptPreBuf);

            // As in createZlQrCode, this field excludes the command and itself. Here it counts the
            // masked block instead of a timestamp.
            byte[] dataLength = DataUtil.shortToByteArray((short) (cmdParams.length + buf.length + encryptedData.length));
            byte[] msg = new byte[cmd.length + dataLength.length + cmdParams.length + buf.length + encryptedData.length];
            System.arraycopy(cmd, 0, msg, 0, cmd.length);
            System.arraycopy(dataLength, 0, msg, cmd.length, dataLength.length);
            System.arraycopy(cmdParams, 0, msg, cmd.length + dataLength.length, cmdParams.length);
            System.arraycopy(buf, 0, msg, cmd.length + dataLength.length + cmdParams.length, buf.length);
            System.arraycopy(encryptedData, 0, msg, cmd.length + dataLength.length + cmdParams.length + buf.length, encryptedData.length);

            qrResult = Base64.encodeToString(msg, 0);
        } catch (Exception e) {
            ELog.i("xxxx", "createZlQrCodeForFlapDoor.." + e.toString());
        }

        return qrResult;
    }

    /**
     * Returns the same input array unchanged when it is null or shorter than 16 bytes. Otherwise
     * it returns a new array in which each byte is XORed with the key byte at the same index.
     */
    private static byte[] xorResult(byte[] input) {
        byte[] xorKey = "thisjustfortime!".getBytes();
        PrintUtil.printArray("ddd...", xorKey);
        byte[] result = input;
        if (input == null) {
            return result;
        }
        if (xorKey == null) {
            return result;
        }
        if (input.length < 16) {
            return result;
        }
        if (xorKey.length < 16) {
            return result;
        }
        result = new byte[input.length];
        for (int i=0; i< input.length; i++) {
            result[i] = (byte) (input[i] ^ xorKey[i]);
        }
        return result;
    }

}
