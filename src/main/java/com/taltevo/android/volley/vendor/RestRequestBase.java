package com.taltevo.android.volley.vendor;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.taltevo.android.build.BuildConfigs;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.signature.Bluto;
import com.taltevo.android.volley.vendor.signature.SignatureHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.util.StringHelper;

import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

/**
 * One REST call: a command sent to an api path of the platform's server, answered with a {@link RestResponseBase}
 * of the response class. {@link #call()} makes the volley request that the caller queues.
 */
public class RestRequestBase {
    /**
     * A call runs, then is done (answered, also with an error), quit (no answer: offline or network failure) or
     * invalid (refused for an invalid login token).
     */
    public enum RestState {
        IDEL, RUNNING, DONE, QUIT, INVALID
    }

    /** The command fields that only page a list; requests that differ only in them share one api key. */
    private static final String[] PAGING_FIELDS = {"pageAnchor", "pageOffset", "anchor"};
    /** The fields a signed call adds, which are not part of what it asks. */
    private static final String[] SIGNING_FIELDS = {"nonce", "timestamp", "signature"};
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    protected Context context;
    private final Object command;
    private String api;
    private String originApi;
    private int method = Request.Method.POST;
    private Class<? extends RestResponseBase> responseClazz = RestResponseBase.class;
    private int id;
    private RestCallback restCallback;
    private RestResponseBase restResponse;
    private String errDesc;
    private boolean signature;
    private boolean mute;
    private GsonRequest volleyRequest;
    private boolean cancelled;

    public RestRequestBase(Context context) {
        this(context, null);
    }

    public RestRequestBase(Context context, Object command) {
        this.context = context;
        this.command = command;
    }

    public Context getContext() {
        return context;
    }

    public Object getCommand() {
        return command;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getApi() {
        return api;
    }

    /**
     * A whole URL, used instead of server, prefix and api.
     */
    public void setOriginApi(String originApi) {
        this.originApi = originApi;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public int getMethod() {
        return method;
    }

    public void setResponseClazz(Class<? extends RestResponseBase> responseClazz) {
        this.responseClazz = responseClazz;
    }

    public Class<? extends RestResponseBase> getResponseClazz() {
        return responseClazz;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Whether the call is signed: a nonce, a timestamp and the signature of all its parameters go with it.
     */
    public void setSignature(boolean signature) {
        this.signature = signature;
    }

    /**
     * A muted call shows no toast for an error its callback leaves unhandled.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setRestCallback(RestCallback restCallback) {
        this.restCallback = restCallback;
    }

    public RestResponseBase getRestResponse() {
        return restResponse;
    }

    public String getErrDesc() {
        return errDesc;
    }

    /**
     * Server and prefix come from the developer's server setting, else from the assets file build_configs.
     */
    public String getUrl() {
        if (!TextUtils.isEmpty(originApi)) {
            return originApi;
        }
        return serverBase(context) + api;
    }

    public static String serverBase(Context context) {
        BuildConfigs configs = BuildConfigs.getInstance(context);
        String server = context.getSharedPreferences(SharedPreferenceManager.SHARED_FILE_NAME, Context.MODE_PRIVATE)
                .getString(SharedPreferenceManager.KEY_DEVELOPER_SERVER_BASE, null);
        if (TextUtils.isEmpty(server)) {
            server = configs.server;
        }
        return server + (configs.prefix == null ? "" : configs.prefix);
    }

    /**
     * The command as the flat parameters it is sent with.
     */
    public Map<String, String> getParams() {
        Map<String, String> params = new TreeMap<>();
        StringHelper.toStringMap(null, command, params);
        if (signature) {
            params.put("nonce", String.valueOf(Math.abs(SECURE_RANDOM.nextInt())));
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));
            params.put("signature", SignatureHelper.computeSignature(params, new Bluto().mixer()));
        }
        return params;
    }

    /**
     * A key for what this call asks, the same for every page of one list: the api and a digest of the command without
     * its paging fields. Caches file the pages they get under it.
     */
    public String getApiKey() {
        Map<String, String> params = getParams();
        for (String field : PAGING_FIELDS) {
            params.remove(field);
        }
        for (String field : SIGNING_FIELDS) {
            params.remove(field);
        }
        return (api == null ? originApi : api) + "#" + Integer.toHexString(params.toString().hashCode());
    }

    /**
     * The volley request for this call, for the caller to queue.
     */
    public GsonRequest call() {
        cancelled = false;
        notityStateChanged(RestState.RUNNING);
        volleyRequest = new GsonRequest<>(this, this::deliver, error -> deliverError(GsonRequest.errorCode(error), GsonRequest.errorDescription(context, error)));
        return volleyRequest;
    }

    /**
     * Cancels the volley request of the last {@link #call()}; nothing more reaches the callback.
     */
    public void cancel() {
        cancelled = true;
        if (volleyRequest != null) {
            volleyRequest.cancel();
        }
    }

    /**
     * Runs on the network thread after a successful response is parsed, before it is delivered: subclasses keep what
     * it holds (caches).
     */
    protected void onBackgroundResult() {
    }

    /**
     * Called by the volley request on the network thread when a successful response has been parsed.
     */
    public void backgroundResult(RestResponseBase restResponse) {
        this.restResponse = restResponse;
        onBackgroundResult();
    }

    protected void notityStateChanged(RestState state) {
        if (restCallback != null) {
            restCallback.onRestStateChanged(this, state);
        }
    }

    private void deliver(RestResponseBase response) {
        if (cancelled) {
            return;
        }
        restResponse = response;
        errDesc = response.getErrorDescription();
        notityStateChanged(RestState.DONE);
        if (restCallback != null) {
            restCallback.onRestComplete(this, response);
        }
    }

    private void deliverError(int errorCode, String errorDescription) {
        if (cancelled) {
            return;
        }
        errDesc = errorDescription;
        notityStateChanged(errorCode == GsonRequest.ERROR_CODE_UNAUTHORIZED ? RestState.INVALID
                : errorCode == GsonRequest.ERROR_CODE_NETWORK ? RestState.QUIT : RestState.DONE);
        boolean handled = restCallback != null && restCallback.onRestError(this, errorCode, errorDescription);
        if (!handled && !mute && !TextUtils.isEmpty(errorDescription)) {
            ToastManager.show(context, errorDescription);
        }
    }
}
