package com.taltevo.android.pay.ali;

import android.text.TextUtils;

/**
 * The result the Alipay SDK's PayTask.pay returns, "resultStatus={9000};memo={...};result={...}": its status code
 * (9000 paid, 8000 being confirmed, 6001 cancelled by the user, others failed).
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String param : rawResult.split(";")) {
            if (param.startsWith("resultStatus")) {
                resultStatus = valueOf(param, "resultStatus");
            }
        }
    }

    private static String valueOf(String param, String key) {
        String prefix = key + "={";
        if (!param.startsWith(prefix) || !param.endsWith("}")) {
            return null;
        }
        return param.substring(prefix.length(), param.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
