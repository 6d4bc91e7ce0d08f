package com.taltevo.android.volley.vendor.impl;

import android.content.Context;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The volley request of a {@link RestRequestBase}: sends its command as form parameters (POST) or as the query
 * (GET) and parses the answer into the request's response class. An answer whose errorCode is not 200 is an error.
 */
public class GsonRequest<T extends RestResponseBase> extends Request<T> {
    public static final int ERROR_CODE_SUCCESS = 200;
    /** The server's answer to a call whose login token is no longer valid. */
    public static final int ERROR_CODE_UNAUTHORIZED = 401;
    /** The code reported for a call that got no answer from the server. */
    public static final int ERROR_CODE_NETWORK = -1;

    private final RestRequestBase mRestRequest;
    private final Response.Listener<T> mListener;

    public GsonRequest(RestRequestBase restRequest, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(restRequest, listener, errorListener, true);
    }

    public GsonRequest(RestRequestBase restRequest, Response.Listener<T> listener, Response.ErrorListener errorListener, boolean shouldCache) {
        super(restRequest.getMethod(), url(restRequest), errorListener);
        mRestRequest = restRequest;
        mListener = listener;
        setShouldCache(shouldCache);
    }

    private static String url(RestRequestBase restRequest) {
        String url = restRequest.getUrl();
        if (restRequest.getMethod() != Method.GET) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : restRequest.getParams().entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    public RestRequestBase getRestRequest() {
        return mRestRequest;
    }

    /**
     * A request that ignores history neither answers from nor keeps in volley's cache of earlier answers.
     */
    public GsonRequest setIgnoreHistory(boolean ignoreHistory) {
        setShouldCache(!ignoreHistory);
        return this;
    }

    @Override
    protected Map<String, String> getParams() {
        return mRestRequest.getParams();
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        String token = Preferences.getToken(mRestRequest.getContext());
        if (token != null && !token.isEmpty()) {
            headers.put("Cookie", "token=" + token);
        }
        return headers;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        T result;
        try {
            String json = new String(response.data, StandardCharsets.UTF_8);
            VolleyTrigger.log(getUrl() + " " + json);
            result = (T) GsonHelper.fromJson(json, mRestRequest.getResponseClazz());
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        }
        if (result == null) {
            return Response.error(new ParseError(response));
        }
        int code = result.getErrorCode() == null ? ERROR_CODE_SUCCESS : result.getErrorCode();
        if (code != ERROR_CODE_SUCCESS) {
            if (code == ERROR_CODE_UNAUTHORIZED) {
                EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.INVALID.code, result.getErrorDescription()));
            }
            return Response.error(new RestError(code, result.getErrorDescription()));
        }
        mRestRequest.backgroundResult(result);
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    public static int errorCode(VolleyError error) {
        return error instanceof RestError ? ((RestError) error).code : ERROR_CODE_NETWORK;
    }

    public static String errorDescription(Context context, VolleyError error) {
        return error instanceof RestError ? ((RestError) error).description : "网络在开小差";
    }

    /**
     * An answer of the server with an errorCode other than 200.
     */
    public static class RestError extends VolleyError {
        public final int code;
        public final String description;

        public RestError(int code, String description) {
            super(description);
            this.code = code;
            this.description = description;
        }
    }
}
