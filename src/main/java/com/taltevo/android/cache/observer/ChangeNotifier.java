/*
 * Lets many listeners share one ContentObserver per Uri. register looks up or creates a
 * NotifyBroker for each Uri in a static map, registering it with the content resolver only on
 * first use, then adds this instance to it. When the broker fires, each instance's onChange
 * forwards the registered Uri to its listener. unregister removes the instance and, once a broker
 * has no instances left, drops it from the map and the resolver.
 */
package com.taltevo.android.cache.observer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import java.util.HashMap;

/**
 * 类似于ContentObserver的工具类，目的是为了在接受到change通知之后再做一些特殊处理
 *
 */
public class ChangeNotifier {

	private static HashMap<Uri, NotifyBroker> sNotifierMap = new HashMap<Uri, NotifyBroker>();
	/**
	 * Uses the Looper of the thread that first initializes this class, and every broker delivers
	 * changes through it.
	 */
	private static Handler sMainHandler = new Handler();

	private final Context mContext;
	private Uri[] mUris;
	private final ContentListener mContentListener;

	public interface ContentListener {
		void onContentDirty(Uri uri);
	}

	public ChangeNotifier(Context context, Uri uri, ContentListener contentListener) {
		mContext = context;
		mContentListener = contentListener;
		mUris = new Uri[]{uri};
	}

	public ChangeNotifier(Context context, Uri[] uris, ContentListener contentListener) {
		mContext = context;
		mContentListener = contentListener;
		mUris = uris;
	}

	public ChangeNotifier register() {
		for (Uri uri : mUris) {
			registerChangeNotifier(uri);
		}
		return this;
	}

	public void unregister() {
		for (Uri uri : mUris) {
			unregisterChangeNotifier(uri);
		}
	}

	protected void onChange(boolean selfChange, Uri uri) {
		if (mContentListener != null) {
			mContentListener.onContentDirty(uri);
		}
	}

	private void unregisterChangeNotifier(Uri uri) {
		synchronized (sNotifierMap) {
			NotifyBroker notifier = sNotifierMap.get(uri);
			if (notifier != null) {
				notifier.unregisterNotifier(this);
				if (notifier.isEmpty()) {
					sNotifierMap.remove(uri);
					// The resolver call uses the context of the last instance to leave, which may
					// differ from the one that registered.
					mContext.getContentResolver().unregisterContentObserver(notifier);
				}
			}
		}
	}

	private void registerChangeNotifier(Uri uri) {
		NotifyBroker notifier;
		synchronized (sNotifierMap) {
			notifier = sNotifierMap.get(uri);
			if (notifier == null) {
				notifier = new NotifyBroker(sMainHandler);
				notifier.setHint(uri);
				// Passing true makes changes to descendant Uris fire this observer too.
				mContext.getContentResolver().registerContentObserver(uri, true, notifier);
				sNotifierMap.put(uri, notifier);
			}
		}
		// Runs outside the map lock; the broker's synchronized methods guard its own list and
		// ignore duplicates.
		notifier.registerNotifier(this);
	}
}
