/*
 * Checks a script's request arguments and hands an AjaxRequest to RestRequestManager under the
 * feature's web view. Argument errors are reported through jsContext.error before any network work
 * starts.
 */
package com.taltevo.android.browser.ajax;

import com.taltevo.android.browser.Feature;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.support.json.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

public class AjaxUtil {

    /**
     * Error codes: -1 for a missing url, -2 for a method MethodType can't map ("get" when absent).
     * For a Volley failure, the HTTP status when there was a response and -1 otherwise, so -1 can
     * mean either case.
     */
    public static void request(Feature feature, JsContext jsContext) {
        JSONObject arg = jsContext.getArg();
        String url = arg.getString("url", null);
        if (url == null) {
            JSONObject error = new JSONObject();
            error.put("errorDescription", "url不能为null");
            error.put("errorCode", -1);
            jsContext.error(null, error, true);
            return;
        }
        MethodType methodType = MethodType.fromCode(arg.getString("method", "get"));
        if (methodType == null) {
            JSONObject error = new JSONObject();
            error.put("errorDescription", "未能处理的请求模式");
            error.put("errorCode", -2);
            jsContext.error(null, error, true);
            return;
        }
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                JSONObject jsonError = new JSONObject();
                jsonError.put("errorDescription", "请求错误：" + error.getMessage());
                jsonError.put("errorCode", error.networkResponse == null ? -1 : error.networkResponse.statusCode);
                jsContext.error(null, jsonError, true);
            }
        };
        AjaxRequest ajaxRequest = new AjaxRequest(methodType.getMethod(), url, errorListener, jsContext);
        // "ifModified" turns on Volley's response cache and is off by default.
        ajaxRequest.setShouldCache(arg.getBoolean("ifModified", false));
        RestRequestManager.addRequest(ajaxRequest, feature.getWebView());
    }

}
