package com.taltevo.android.volley.vendor.signature;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a set of parameters: HMAC-SHA1 over every key and value in key order, Base64 encoded.
 */
public class SignatureHelper {

    public static String computeSignature(Map<String, String> params, String secretKey) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            text.append(e.getKey()).append(e.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // HMAC pads the key with zero bytes, so one zero byte signs as the empty key (which SecretKeySpec refuses)
            byte[] key = secretKey.isEmpty() ? new byte[1] : secretKey.getBytes(StandardCharsets.UTF_8);
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
