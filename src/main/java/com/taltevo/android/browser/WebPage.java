/*
 * Gives one web page its native side: init wires a FeatureProxy, a JavaScript bridge registered as
 * "taltevoAndroidBridge" and the MyWebView together, and features are then built lazily by name
 * from FeatureConfig and cached in a table. Script calls reach features through invokeDirect and
 * invokeIndirect, which find the feature and a reflected Method and invoke it. The lifecycle
 * methods pass resume and pause to the web view and to every cached feature. recycle and reload
 * drop the cached features, and destroy releases everything. init must run before any other
 * method, because it sets the fields they dereference.
 */
package com.taltevo.android.browser;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.taltevo.android.browser.features.Bridge;
import com.taltevo.android.browser.features.Common;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class WebPage {
	private static final String TAG = WebPage.class.getSimpleName();

	private final Activity baseContext;

	private FeatureProxy featureProxy;
	private Bridge bridge;

	MyWebView webView;

	private Hashtable<String, Feature> features;

	public WebPage(Activity baseContext) {
		this.baseContext = baseContext;
	}

	/**
	 * The proxy's getParent returns the web view's parent only when that parent is a ViewGroup,
	 * and null otherwise, so callers must handle null.
	 */
	public void init(Activity activity, MyWebView webView) {
		this.webView = webView;
		this.featureProxy = new FeatureProxy(this, this.webView) {
			public ViewGroup getParent(ParentLayout parentLayout) {
				ViewParent parent = WebPage.this.webView.getParent();
                ViewGroup parenGroup = null;
                if(parent != null && parent instanceof ViewGroup) {
                    parenGroup = (ViewGroup)parent;
                }
				return parenGroup;
			}

			public void enableLoadingBar(boolean enable) {
			}
		};
		features = new Hashtable<String, Feature>();
		this.bridge = new Bridge(featureProxy);
		this.webView.addJavascriptInterface(bridge, "taltevoAndroidBridge");
		this.webView.init(featureProxy, activity);
	}

	public Bridge getBridge() {
		return bridge ;
	}

	public void onResume() {
		webView.onResume();
		for (Feature feature : features.values()) {
			feature.resume();
		}
	}

	public void onPause() {
		for (Feature feature : features.values()) {
			feature.pause();
		}
		webView.onPause();
	}

	/**
	 * Clearing the table means the next getFeature builds new instances, and the web view stays
	 * usable afterwards, unlike after destroy.
	 */
	public void recycle() {
		RestRequestManager.cancelAll(webView);
		for (Feature feature : features.values()) {
			feature.recycle();
		}
		features.clear();
		featureProxy.enableLoadingBar(false);
		webView.setActivityProxy(null);
	}

	/**
	 * Features are recycled and cleared before reloadPage, so the reloaded page never sees
	 * instances left from the old one.
	 */
	public void reload() {
		for (Feature feature : features.values()) {
			feature.recycle();
		}
		features.clear();
		webView.reloadPage();
	}

	/**
	 * This must be the last call, since every other method dereferences the fields that are nulled
	 * here.
	 */
	public void destroy() {
		webView.destroy();
		webView = null;
		bridge = null;
		featureProxy =null;
		features.clear();
		features = null;
	}

	/**
	 * A null name returns early because Hashtable rejects null keys. A name FeatureConfig doesn't
	 * know, or a constructor that throws, yields null and caches nothing, so a later call tries
	 * again.
	 */
	public Feature getFeature(String name) {
		if (name == null) {
			return null;
		}
		Feature feature;
		FeatureInfo info;
		feature = features.get(name);
		if (feature == null) {
			info = FeatureConfig.getInfo(name);
			if (info != null) {
				try {
					feature = info.constructor.newInstance(featureProxy);
					features.put(name, feature);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		return feature;
	}

	/**
	 * Arguments come from a JSON object keyed "0", "1", and so on; with argLength 2 and
	 * {"0":"a","1":5} the method gets ("a", 5), and a missing key gives null. Any failure is
	 * printed and returns null, the same value as a method that returns null.
	 */
	public Object invokeDirect(String featureName, String methodName, int argLength, String jsonArg) {
		Feature feature = getFeature(featureName);
		if (feature == null) {
			ELog.w(TAG, "invokeDirect, can't find " + featureName);
			return null;
		}
		Method method = FeatureConfig.getInfo(featureName).direct.get(methodName);
		if (method == null) {
			ELog.w(TAG, "invokeIndirect, can't find " + featureName + "." + methodName);
			return null;
		}
		Object result = null;
		Object[] args = new Object[argLength];
		try {
			if (argLength > 0) {
				JSONObject arg = new JSONObject(jsonArg);
				for (int i = 0; i < argLength; i++) {
					args[i] = arg.get(String.valueOf(i), null);
				}
			}
			result = method.invoke(feature, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The invoked method receives only jsContext and its return value is dropped, so any reply has
	 * to go through jsContext; exceptions are printed and swallowed.
	 */
	public void invokeIndirect(String featureName, String methodName, JsContext jsContext) {
		Feature feature = getFeature(featureName);
		if (feature == null) {
			ELog.w(TAG, "invokeIndirect, can't find " + featureName);
			return;
		}
		Method method = FeatureConfig.getInfo(featureName).indirect.get(methodName);
		if (method == null) {
			ELog.w(TAG, "invokeIndirect, can't find " + featureName + "." + methodName);
			return;
		}
		try {
			method.invoke(feature, jsContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This reads the table directly instead of calling getFeature, so the event is dropped unless
	 * "android.common" has already been created.
	 */
	public void sendEvent(JSONObject event) {
		Common common = (Common) features.get("android.common");
		if (common == null) {
			return;
		}
		common.onEvent(event);
	}
}
