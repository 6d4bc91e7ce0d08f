package com.taltevo.android.support.qrcode;

import android.text.TextUtils;

import com.taltevo.android.browser.utils.WebUtils;
import com.taltevo.android.tools.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类名：CodeUtils.java</br>
 * 类描述：二维码、条形码处理类，包括base64编码和条形码、二维码的判断</br>
 */
public class CodeUtils {
    private static final String TAG = CodeUtils.class.getSimpleName();
    public static final int BAR_CODE = 1;
    public static final int QR_CODE = 2;

    private static final int BASE64_FLAGS = 0;

    /**
     * 编码
     */
    public static String stringToBase64(String s) {
        return Base64.encodeToString(s.getBytes(), BASE64_FLAGS);
    }

    /**
     * 解码
     */
    public static String base64ToString(String tagId) {
        return new String(Base64.decode(tagId, BASE64_FLAGS));
    }

    /**
     * 内部二维码判断
     */
    public static boolean isInteriorQR(String url) {
        return WebUtils.isTaltevoUrl(url);
    }

    /**
     * Null or empty input returns false. An '=' is excused only when it is one of the last two
     * bytes. Every other byte must be A–Z, a–z, 0–9, '+' or '/'.
     */
    public static boolean isBase64String(String str) throws IOException {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        boolean do_padding = true;
        byte[] bytes = str.getBytes();
        int equalsNum = 0;
        // Count '=' padding among the last two bytes
        for (int i = bytes.length - 1; i >= (bytes.length - 2) && i >= 0; i--) {
            if (!do_padding) continue;
            if (bytes[i] == '=') {
                equalsNum++;
            }
        }
        byte[] bytes1 = (str.toString()).getBytes();
        // Example: "QQ==" passes, but "Q=Q=" fails because the '=' at index 1 is still checked.
        for (int i = 0; i < bytes1.length - equalsNum; i++) {
            char c = (char) bytes1[i];
            if (!(('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z') || ('0' <= c && c <= '9'))) {
                if (!(c == '+' || c == '/')) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 判断扫描结果是否为二维码
     *
     * @return true 二维码，false 非二维码
     */
    public static boolean isQrCode(Result result) {
        if (result == null || BarcodeFormat.QR_CODE != result.getBarcodeFormat()) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否为有效的条形码扫码结果（8位或13位数字）
     * @param code 条形码扫描结果
     * @return true or false
     */
    public static boolean isValidBarCode(String code) {
        if (Utils.isNullString(code)) {
            return false;
        }

        Pattern pattern = Pattern.compile("\\d{8}|\\d{13}");
        Matcher m = pattern.matcher(code);
        // matches() needs the whole string to be exactly 8 or 13 digits, so 12 digits or a
        // trailing space returns false.
        if (m.matches()) {// 校验位校验；
            char[] c = code.toCharArray();
            int checkNum = c[c.length - 1] - '0';
            int evenSum = 0;// 权重为1的数字之和，13位时即c[0],c[2]...，8位时即c[1],c[3]...
            int oddSum = 0;// 权重为3的数字之和，13位时即c[1],c[3]...，8位时即c[0],c[2]...
            for (int i = 0; i < c.length - 1; i++) {
                if ((c.length - 1 - i) % 2 == 0)
                    evenSum += c[i] - '0';
                else
                    oddSum += c[i] - '0';
            }
            // The digit just before the check digit weighs 3 and weights alternate 3, 1 backwards from
            // there; for 13 digits indices 0, 2, 4… weigh 1 and indices 1, 3, 5… weigh 3. For 4006381333931, 20 + 23×3
            // = 89 and (10 − 9) % 10 = 1, which matches the last digit. The outer % 10 maps a sum
            // ending in 0 to check digit 0.
            int result = (10 - (oddSum * 3 + evenSum) % 10) % 10;
            return checkNum == result;
        } else {
            return false;
        }
    }
}
