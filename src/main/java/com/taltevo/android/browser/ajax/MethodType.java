package com.taltevo.android.browser.ajax;

import com.android.volley.Request;

/**
 * The HTTP methods a page's ajax call may name, with the volley method for each.
 */
public enum MethodType {
    GET("get", Request.Method.GET),
    POST("post", Request.Method.POST),
    PUT("put", Request.Method.PUT),
    DELETE("delete", Request.Method.DELETE);

    private String code;
    private int method;

    MethodType(String code, int method) {
        this.code = code;
        this.method = method;
    }

    public String getCode() {
        return code;
    }

    public int getMethod() {
        return method;
    }

    /**
     * Case is ignored; null for an unknown method.
     */
    public static MethodType fromCode(String code) {
        if (code != null) {
            for (MethodType type : values()) {
                if (type.code.equalsIgnoreCase(code)) {
                    return type;
                }
            }
        }
        return null;
    }
}
