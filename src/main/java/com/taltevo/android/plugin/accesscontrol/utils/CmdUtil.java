/*
 * Builds the binary command frames sent to the access-control device. Each frame starts with a
 * command-type byte and a version byte, followed by a payload. The payload is AES-encrypted
 * through AESUtil in every frame except activation and new-user connection. Most builders take an
 * already decrypted message, drop its own two header bytes, re-encrypt the rest with the given key
 * and write a fresh header. Exceptions inside a build are logged and give a null result, and the
 * getCheckSum overloads sum bytes for framing.
 */
package com.taltevo.android.plugin.accesscontrol.utils;

import android.util.Log;

import com.taltevo.android.developer.ELog;

import java.util.Arrays;
import java.util.Random;

public class CmdUtil {
    /**
     * Command-type codes that the builders below write into byte 0 of a frame.
     */
    public static final byte CMD_ACTIVE = 0x01;//激活
    public static final byte CMD_INIT_SERVER_KEY = 0x02;
    public static final byte CMD_SET_SERVER_KEY = 0x03;//设置服务器key
    public static final byte CMD_UPDATE_DEVNAME = 0x04;//修改设备名
    public static final byte CMD_UPDATE_TIME = 0x05;//设置设备时间
    public static final byte CMD_ADD_UNDO_LIST = 0x06;//添加未处理信息到服务器
    public static final byte CMD_NEW_USER_CONN = 0x07;//新用户接入请求
    public static final byte CMD_OPEN_DOOR = 0x08;//开门请求
    public static final byte CMD_ACCESS_LOG = 0x09;//开门事件上报
    public static final byte CMD_REMOTE_OPEN = (byte)0x0a;//远程开门
    public static final byte CMD_WIFI_MGMR_SSID = (byte)0x0b;//wifi地址管理
    public static final byte CMD_WIFI_CURR_SSID = (byte)0x0c;//wifi当前地址
    public static final byte CMD_UPGRADE = 0xd;//远程升级
    public static final byte CMD_CURRTIME = 0xe;//设备时间

    private static final String TAG = CmdUtil.class.getSimpleName();

    /**
     * Builds the activation frame with an unencrypted payload: the fixed 4-byte token, then the
     * current time, padded with random bytes to a 16-byte multiple. If the time converts to 4
     * bytes, the 8-byte payload pads to 16 and the frame is 18 bytes.
     */
    public static byte[] activeCmd() {
        byte cmdType = 0X01;//命令类型 激活
        byte version = 0X00;
        // The cast keeps only the low 32 bits of the millisecond clock, so the value wraps and may
        // be negative.
        int inttime = (int) System.currentTimeMillis();
        byte[] token = {-1, -18, -69, -52};
        byte[] checktime = DataUtil.intToByteArray(inttime);
        byte[] activestrby = new byte[token.length + checktime.length];
        for (int i = 0; i < token.length; i++) {
            activestrby[i] = token[i];
        }
        for (int i = 0; i < checktime.length; i++) {
            activestrby[token.length + i] = checktime[i];
        }
        activestrby = addPaddingTo16Bytes(activestrby);
        byte[] backbyte = new byte[2 + activestrby.length];
        // Indexes 0 and 1 take the header, and each later index i takes payload byte i-2.
        for (int i = 0; i < backbyte.length; i++) {
            if (i == 0) {
                backbyte[0] = cmdType;
            } else if (i == 1) {
                backbyte[1] = version;
            } else {
                backbyte[i] = activestrby[i - 2];
            }
        }
        return backbyte;
    }

    /**
     * Treats everything from index 2 of the decrypted message as the new key, encrypts it with
     * aesKey and frames it with the caller's version, the only builder here not fixed to version
     * 0. Returns null on null input or an encryption error. The message needs at least 2 bytes,
     * because copyOfRange throws before the try when it is shorter.
     */
    public static byte[] setServerKeyCmd(byte version, byte[] decryptedSmsBytes, byte[] aesKey) {
        // 去掉cmdtype和version
        if (decryptedSmsBytes == null || aesKey == null) {
            return null;
        }
        byte[] decryptedKey = Arrays.copyOfRange(decryptedSmsBytes, 2, decryptedSmsBytes.length);

        try {
            byte[] encryptedKey = AESUtil.encrypt(decryptedKey, aesKey);//加密新的key
            byte[] cmd = new byte[2 + encryptedKey.length];
            cmd[0] = CMD_SET_SERVER_KEY;
            cmd[1] = version;
            System.arraycopy(encryptedKey, 0, cmd, 2, encryptedKey.length);
            return cmd;
        } catch (Exception e) {
            ELog.i(TAG,"setServerKeyCmd()..." + e.toString());
        }
        return null;
    }


    /**
     * Same strip-and-re-encrypt flow as setServerKeyCmd for a device name, with version 0.
     */
    public static byte[] updateDevName(byte[] decryptedSmsBytes, byte[] aesKey) {
        //去掉cmdtype和version
        if (decryptedSmsBytes == null || aesKey == null) {
            return null;
        }
        byte[] decryptedDevname = Arrays.copyOfRange(decryptedSmsBytes, 2, decryptedSmsBytes.length);
        try {
            byte[] encryptedDevname = AESUtil.encrypt(decryptedDevname, aesKey);//加密新的devname
            byte[] cmd = new byte[2 + encryptedDevname.length];
            cmd[0] = CMD_UPDATE_DEVNAME;
            cmd[1] = 0x00;
            System.arraycopy(encryptedDevname, 0, cmd, 2, encryptedDevname.length);
            return cmd;
        } catch (Exception e) {
            ELog.i(TAG,"updateDevName()..." + e.toString());
        }
        return null;
    }

    /**
     * Unlike the other strip-and-re-encrypt builders, this one pads the time payload before
     * encrypting. A 6-byte message leaves 4 bytes, which gain 12 random bytes to make 16.
     */
    public static byte[] updateTime(byte[] decryptedSmsBytes, byte[] aesKey) {
        if (decryptedSmsBytes == null || aesKey == null) {
            return null;
        }
        byte[] decryptedTime = Arrays.copyOfRange(decryptedSmsBytes, 2, decryptedSmsBytes.length);
        try {
            decryptedTime = addPaddingTo16Bytes(decryptedTime);
            byte[] encryptedTime = AESUtil.encrypt(decryptedTime, aesKey);//加密新的时间
            byte[] cmd = new byte[2 + encryptedTime.length];
            cmd[0] = CMD_UPDATE_TIME;
            cmd[1] = 0x00;
            System.arraycopy(encryptedTime, 0, cmd, 2, encryptedTime.length);
            return cmd;
        } catch (Exception e) {
            ELog.i(TAG,"updateTime()..." + e.toString());
        }
        return null;
    }

    /**
     * Strip-and-re-encrypt builder for pending records, with version 0.
     */
    public static byte[] addUndoListCmd(byte[] decryptedSmsBytes, byte[] aesKey) {
        //去掉cmdtype和version
        if (decryptedSmsBytes == null || aesKey == null) {
            return null;
        }
        byte[] decryptedDevname = Arrays.copyOfRange(decryptedSmsBytes, 2, decryptedSmsBytes.length);
        try {
            byte[] encryptedDevname = AESUtil.encrypt(decryptedDevname, aesKey);//加密未处理信息
            byte[] cmd = new byte[2 + encryptedDevname.length];
            cmd[0] = CMD_ADD_UNDO_LIST;
            cmd[1] = 0x00;
            System.arraycopy(encryptedDevname, 0, cmd, 2, encryptedDevname.length);
            return cmd;
        } catch (Exception e) {
            ELog.i(TAG,"addUndoListCmd()..." + e.toString());
        }
        return null;
    }

    /**
     * Frames the ephemeral server public key in the clear, with no encryption or padding. A null
     * key throws NullPointerException because it is not checked.
     */
    public static byte[] newUserConnCmd(byte[] ephemeralServerPublicKeyBytes) {
        byte cmdType = CMD_NEW_USER_CONN;
        byte version = 0X00;
        byte[] cmd = new byte[2 + ephemeralServerPublicKeyBytes.length];
        cmd[0] = cmdType;
        cmd[1] = version;
        System.arraycopy(ephemeralServerPublicKeyBytes, 0, cmd, 2, ephemeralServerPublicKeyBytes.length);
        return cmd;
    }

    /**
     * Pads the open-door data to a 16-byte multiple in a new array, so the caller's array is
     * unchanged, and then encrypts it. A null buffer returns null, as does any exception during
     * padding or encryption.
     */
    public static byte[] openDoorCmd(byte[] buf, byte[] aeskey) {
        byte cmdType = CMD_OPEN_DOOR;
        byte version = 0X00;
        try {
            if (buf != null) {
                buf = addPaddingTo16Bytes(buf);
                byte[] encryptData = AESUtil.encrypt(buf, aeskey);
                byte[] cmd = new byte[2 + encryptData.length];
                cmd[0] = cmdType;
                cmd[1] = version;
                System.arraycopy(encryptData, 0, cmd, 2, encryptData.length);
                return cmd;
            }
        } catch (Exception e) {
            ELog.i(TAG,"openDoorCmd()..." + e.toString());
        }
        return null;
    }

    /**
     * Strip-and-re-encrypt builder for upgrade data, with version 0.
     */
    public static byte[] upgradeCmd(byte[] decryptedSmsBytes, byte[] aesKey) {
        // 去掉cmdtype和version
        if (decryptedSmsBytes == null || aesKey == null) {
            return null;
        }
        byte[] decryptedKey = Arrays.copyOfRange(decryptedSmsBytes, 2, decryptedSmsBytes.length);

        try {
            byte[] encryptedKey = AESUtil.encrypt(decryptedKey, aesKey);//加密升级数据
            byte[] cmd = new byte[2 + encryptedKey.length];
            cmd[0] = CMD_UPGRADE;
            cmd[1] = 0x00;
            System.arraycopy(encryptedKey, 0, cmd, 2, encryptedKey.length);
            return cmd;
        } catch (Exception e) {
            ELog.i(TAG,"upgradeCmd()..." + e.toString());
        }
        return null;
    }

    /**
     * Strip-and-re-encrypt builder that always uses CMD_WIFI_MGMR_SSID with version 0.
     */
    public static byte[] wifiCmd(byte[] decryptedSmsBytes, byte[] aesKey) {
        if (decryptedSmsBytes == null || aesKey == null) {
            return null;
        }
        byte[] decryptedDevname = Arrays.copyOfRange(decryptedSmsBytes, 2, decryptedSmsBytes.length);
        try {
            byte[] encryptedDevname = AESUtil.encrypt(decryptedDevname, aesKey);
            byte[] cmd = new byte[2 + encryptedDevname.length];
            cmd[0] = CMD_WIFI_MGMR_SSID;
            cmd[1] = 0x00;
            System.arraycopy(encryptedDevname, 0, cmd, 2, encryptedDevname.length);
            return cmd;
        } catch (Exception e) {
            ELog.i(TAG,"wifiCmd()..." + e.toString());
        }
        return null;
    }

    /**
     * Asks for the device time with a body of two zero bytes plus 14 random padding bytes,
     * encrypted with aeskey.
     */
    public static byte[] currTimeCmd(byte[] aeskey) {
        try{
            byte[] buf = new byte[]{0x00, 0x00};
            buf = addPaddingTo16Bytes(buf);
            byte[] encryptData = AESUtil.encrypt(buf, aeskey);
            byte[] cmd = new byte[2 + encryptData.length];
            cmd[0] = CMD_CURRTIME;
            cmd[1] = 0x00;
            System.arraycopy(encryptData, 0, cmd, 2, encryptData.length);
            return cmd;
        }catch (Exception e){
            Log.i("currTimeCmd error", e.toString());
        }
        return null;
    }

    // 获取checkSum
    public static short getCheckSum(byte[] bytes) {
        // Adds each byte as an unsigned value from 0 to 255. The += narrows to short, so the total
        // wraps at 16 bits and can become negative. For example, {0xFF, 0x02} gives 257.
        short checkSum = 0;
        for (int i = 0; i < bytes.length; i++) {
            checkSum += bytes[i] & 0xFF;
        }

        return checkSum;
    }

    /**
     * Gives the same result as the single-array overload run over the header bytes followed by the
     * key bytes, so callers need not join the two arrays.
     */
    public static short getCheckSum(byte[] cmdHeadBytes, byte[] ephemeralClientPublicKeyBytes) {
        short checkSum = 0;
        for (int i = 0; i < cmdHeadBytes.length; i++) {
            checkSum += cmdHeadBytes[i] & 0xFF;
        }
        for (int j = 0; j < ephemeralClientPublicKeyBytes.length; j++) {
            checkSum += ephemeralClientPublicKeyBytes[j] & 0xFF;
        }
        return checkSum;
    }

    // byte[]不足16byte后补位至16
    static byte[] addPaddingTo16Bytes(byte[] array) {
        // 长度按byte取值后求余
        int offset = (byte) array.length % 16;
        // Pads when the length is not a 16-byte multiple, or when it is zero, so empty input still
        // becomes one 16-byte block. For example, 8 bytes gain 8 padding bytes, 16 bytes come back
        // as the same array, and 0 bytes gain 16. The padding is appended after the original bytes
        // in a new array.
        if (offset != 0 || array.length == 0) {
            byte[] paddings = new byte[16 - offset];
            long number = new Random().nextLong();
            // Each padding byte is one byte of a random long, chosen by shifting i % 4 bytes, and
            // a new long is drawn for every index that is not a multiple of 4.
            for (int i = 0; i < paddings.length; i++) {
                if (i % 4 != 0)
                    number = new Random().nextLong();
                paddings[i] = (byte) ((number >> (i % 4) * 8) & 0xFF);
            }
            byte[] tmpArrays = new byte[array.length + paddings.length];
            for (int i = 0; i < array.length; i++) {
                tmpArrays[i] = array[i];
            }
            for (int i = 0; i < paddings.length; i++) {
                tmpArrays[array.length + i] = paddings[i];
            }
            array = tmpArrays;
        }
        return array;
    }
}
