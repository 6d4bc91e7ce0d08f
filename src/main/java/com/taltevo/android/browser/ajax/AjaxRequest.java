/*
 * Runs one Volley request described by a JsContext argument. The constructor takes the retry
 * policy from "timeout". getHeaders copies "headers" and adds WebView cookies unless a Cookie
 * header was supplied. getBody sends "body" or a URL-encoded "form". parseNetworkResponse stores
 * any Set-Cookie, packs status, headers and body into JSON and reports success to jsContext from
 * the parse step, which is why deliverResponse is empty. Failures reach only the ErrorListener
 * passed in.
 */
package com.taltevo.android.browser.ajax;

import android.webkit.CookieManager;

import com.taltevo.android.browser.JsContext;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.volley.VolleyTrigger;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.taltevo.android.volley.vendor.tools.NetStateHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AjaxRequest extends Request {

	private JsContext jsContext;

	public AjaxRequest(int method, String url, Response.ErrorListener listener, JsContext jsContext) {
		super(method, url, listener);
		this.jsContext = jsContext;
		JSONObject arg = jsContext.getArg();
		// -1 means the key is absent; otherwise, for example, 5000 gives one attempt with a 5 s
		// timeout, no retries and no backoff.
		int timeout = arg.getInt("timeout", -1);
		if (timeout == -1) {
			setRetryPolicy(getDefaultRetryPolicy());
		} else {
			setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 0));
		}
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		HashMap<String, String> headers = new HashMap<String, String>();
		// If a header value can't be read, the headers gathered so far are still sent.
		try {
			if (jsContext.getArg().has("headers")) {
				JSONObject headersJson = jsContext.getArg().getJSONObject("headers");
				Iterator<String> iterator = headersJson.keys();
				while (iterator.hasNext()) {
					String key = iterator.next();
					headers.put(key, headersJson.getString(key));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (!headers.containsKey("Cookie")) {
			loadCookie(headers);
		}
		return headers;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// A "body" string takes precedence over "form" and is encoded with the platform default
		// charset.
		String body = jsContext.getArg().getString("body", null);
		if (body != null) {
			return body.getBytes();
		} else {
			JSONObject form = (JSONObject) jsContext.getArg().getSecurity("form", null);
			if (form != null) {
				// {"a":"x y"} becomes "a=x+y&"; the trailing '&' is kept. On an exception the
				// method falls back to super.getBody().
				StringBuilder builder = new StringBuilder();
				Iterator<String> iterator = form.keys();
				try {
					while (iterator.hasNext()) {
						String key = iterator.next();
						builder.append(URLEncoder.encode(key, "UTF-8"));
						builder.append('=');
						builder.append(URLEncoder.encode(form.getString(key), "UTF-8"));
						builder.append('&');
					}
					return builder.toString().getBytes("UTF-8");
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return super.getBody();
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		JSONObject jsonResponse = new JSONObject();
		jsonResponse.put("statusCode", response.statusCode);
		saveCookie(response.headers.get("Set-Cookie"));
		JSONObject headers = new JSONObject();
		for (Map.Entry<String, String> entry : response.headers.entrySet()) {
			headers.put(entry.getKey(), entry.getValue());
		}
		jsonResponse.put("headers", headers);
		String jsonString = "";
		try {
			// If the charset is unsupported, "body" is left out of the reply and the Response
			// carries an empty string.
			jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			jsonResponse.put("body", jsonString);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		jsContext.success(jsonResponse, true);
		return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
	}

	private void loadCookie(HashMap headers) {
		String cookie = CookieManager.getInstance().getCookie(getUrl());
		if (cookie == null) {
			return;
		}
		// Only pieces containing '=' are kept, each followed by ';': "a=1; b=2" becomes "a=1;
		// b=2;". With no stored cookie, no Cookie header is added.
		String[] array = cookie.split(";");
		String cookieString = "";
		for (String str : array) {
			if (!str.contains("=")) {
				continue;
			}
			cookieString += (str + ";");
		}
		headers.put("Cookie", cookieString);
	}

	private void saveCookie(String cookie) {
		if (cookie == null) {
			return;
		}
		// Only the one "Set-Cookie" value in the headers map is stored.
		CookieManager.getInstance().setCookie(getUrl(), cookie);
	}

	@Override
	protected void deliverResponse(Object response) {
	}

	/**
	 * Both branches give 60000 ms, with no retries.
	 */
	public RetryPolicy getDefaultRetryPolicy() {
		int timeout = NetStateHelper.isWifiConnected(VolleyTrigger.getContext())
				? 60000
				: 60000;
		return new DefaultRetryPolicy(timeout, 0, 0);
	}
}
