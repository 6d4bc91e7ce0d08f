/*
 * Holds one SDK instance whose construction saves the app credentials and user id in preferences,
 * starts the resource monitor service and the log and quality collectors, then requests a trace id
 * from the server. A failed request or an empty trace id leads to retries with growing sleeps up
 * to a limit, after which the instance is dropped. Results reach a static listener through a
 * main-looper handler. isInitOK and getTraceId read static state that outlives destroy.
 */
package com.brivatix.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.brivatix.sdk.core.bean.SdkInitEntity;
import com.brivatix.sdk.core.net.ApiHelper;
import com.brivatix.sdk.core.net.MyRequestCallBack;
import com.brivatix.sdk.core.service.ResourceMonitorService;
import com.brivatix.sdk.core.stats.QualityMonitor;
import com.brivatix.sdk.core.stats.logcollector.LogCollector;
import com.brivatix.sdk.core.util.FileUtil;
import com.brivatix.sdk.core.util.Logger;
import com.brivatix.sdk.core.util.Preferences;

public class EVSdk {
	private static final String TAG = EVSdk.class.getSimpleName();
	/**
	 * Counts retries after the first request, so with 5 the sixth failing request in a row gives
	 * up.
	 */
	private static final int MAX_TRY_COUNT = 5;

	private Handler mHandler;
	private Context mContext;
	private String mAppId;
	private String mSecretKey;
	private String mUserData;
	private int mTryCount = 0;

	private static EVSdk mInstance;
	private static OnSDKInitListener mListener;
	private static String mTraceId = "";
	private static boolean mIsOK = false;

	private EVSdk(final Context context, final String appId, final String accessKey, final String secretKey, final String userData) {
		String uid = userData;
		// A null or empty user id is stored and sent as anonymous.
		if (uid == null || TextUtils.isEmpty(uid)) {
			uid = "anonymous";
		}
		FileUtil.checkCacheDir(context);
		mContext = context;
		mAppId = appId;
		mSecretKey = secretKey;
		mUserData = uid;
		mHandler = new Handler(context.getMainLooper());

		// Clearing the trace id first keeps the stored value empty until this init succeeds.
		Preferences.getInstance(context).putString("key_sdk_trace_id", "");
		Preferences.getInstance(context).putString("key_sdk_user_id", uid);
		Preferences.getInstance(context).putString("key_sdk_app_id", appId);
		Preferences.getInstance(context).putString("key_sdk_access_key", accessKey);
		Preferences.getInstance(context).putString("key_sdk_secret_key", secretKey);

		context.startService(new Intent(context,
				ResourceMonitorService.class));
		LogCollector.init(context);
		LogCollector.upload(false);
		QualityMonitor.init(context);
		mIsOK = false;

		initSdk(context, appId, secretKey, uid);
	}

	public static EVSdk init(final Context context, final String appId, final String accessKey, final String secretKey, final String userData) {
		// Only the first call with a non-null context builds the instance. Later calls return it
		// unchanged even with other credentials, and a null context with no instance returns null.
		if (mInstance == null && context != null) {
			mInstance = new EVSdk(context, appId, accessKey, secretKey, userData);
		}
		return mInstance;
	}

	/**
	 * 开启debug日志
	 */
	public static void enableDebugLog() {
		Logger.enableDebug();
	}

	/**
	 * sdk是否初始化成功. 初始化失败后会有重试策略
	 * @return 初始化是否成功
	 */
	public static boolean isInitOK() {
		return mIsOK;
	}

	/**
	 * 释放sdk
	 */
	public static void destroy() {
		// Only clears the instance, so the listener, trace id and mIsOK keep their values. Any
		// later failure stops retrying, because startTryInit does nothing once mInstance is null.
		mInstance = null;
	}

	/**
	 * 设置sdk初始化结果回调
	 * @param listener 回调
	 */
	public static void setInitListener(OnSDKInitListener listener) {
		mListener = listener;
	}

	// 初始化sdk
	private void initSdk(final Context context, final String appId, final String secretKey, final String userData) {
		// The start time lets each outcome report its request duration in milliseconds to
		// QualityMonitor.
		final long start = System.currentTimeMillis();
		ApiHelper.getInstance(context).sdkManager_init(appId, secretKey, userData, new MyRequestCallBack<SdkInitEntity>() {
			@Override
			public void onSuccess(String tag, SdkInitEntity response) {
				mTraceId = response.getTraceid();
				// An empty trace id counts as a failure with code -1 and takes the same retry
				// path.
				if (mTraceId == null || TextUtils.isEmpty(mTraceId)) {
					startTryInit(-1, "trace id was empty!");
				} else {
				    mIsOK = true;
					notifySuccess();
					mTryCount = 0;
				}
				// This runs on every success, so an empty trace id is stored too.
				Preferences.getInstance(context).putString("key_sdk_trace_id", mTraceId);
				QualityMonitor.addInterfaceRequest(tag, (int) (System.currentTimeMillis() - start), 0, "", true,
						"sdk", "initsdk");
			}

			@Override
			public void onError(String tag, int code, String msg) {
				super.onError(tag, code, msg);
				Logger.w(TAG, "init sdk error: " + msg);
				startTryInit(code, msg);
				QualityMonitor.addInterfaceRequest(tag, (int) (System.currentTimeMillis() - start), code, msg, false,
						"sdk", "initsdk");
			}

			@Override
			public void onFailure(String tag, String msg) {
				Logger.w(TAG, "init sdk failed: " + msg);
				startTryInit(-1, msg);
				QualityMonitor.addInterfaceRequest(tag, (int) (System.currentTimeMillis() - start), -1, msg, false,
						"sdk", "initsdk");
			}
		});
	}

	/**
	 * 获取traceid
	 * @return traceid
	 */
	public static String getTraceId() {
		return mTraceId;
	}

    /**
     * Posting to the main-looper handler delivers onSuccess on the main thread, and with no
     * listener set at that moment the result is dropped.
     */
    private void notifySuccess() {
		if (mHandler != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mListener != null) {
						mListener.onSuccess();
					}
				}
			});
		}
	}

	private void startTryInit(int code, String msg) {
		if (mInstance != null) {
			++mTryCount;
			if (mTryCount > MAX_TRY_COUNT) {
				Logger.e(TAG, "init sdk failed after try 5 times!");
				Preferences.getInstance(mContext).putString("key_sdk_trace_id", "");
				mIsOK = false;
				// Dropping the instance lets a later init call build a fresh one and restart the
				// whole sequence.
				mInstance = null;
				notifyFail(code, msg);
			} else {
				tryInit();
			}
		}
	}

	private void tryInit() {
		try {
			// The wait grows quadratically: 1, 4, 9, 16 and 25 seconds for counts 1 to 5, 55 s in
			// all. It blocks whichever thread delivered the callback.
			Thread.sleep(mTryCount*mTryCount*1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.d(TAG, "init sdk failed, trying..." + mTryCount);
		initSdk(mContext, mAppId, mSecretKey, mUserData);
	}

	private void notifyFail(final int code, final String msg) {
		if (mHandler != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mListener != null) {
						mListener.onFailed(code, msg);
					}
				}
			});
		}
	}

	/**
	 * sdk初始化结果回调
	 */
	public interface OnSDKInitListener {
		/**
		 * sdk初始化成功
		 */
		public void onSuccess();

		/**
		 * sdk初始化失败
		 * @param code 状态码
		 * @param msg 提示信息
		 */
		public void onFailed(int code, String msg);
	}
}
