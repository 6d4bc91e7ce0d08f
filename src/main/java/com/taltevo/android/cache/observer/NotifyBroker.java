package com.taltevo.android.cache.observer;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import java.util.ArrayList;

/**
 * Turns one ContentObserver callback into a call on every ChangeNotifier registered for its Uri.
 */
public class NotifyBroker extends ContentObserver {

	private static final String TAG = NotifyBroker.class.getSimpleName();
	private ArrayList<ChangeNotifier> mNotifiers = new ArrayList<ChangeNotifier>();
	private Uri mHintUri; // Uri passed on to the notifiers when a change arrives

	public NotifyBroker(Handler handler) {
		super(handler);
	}

	public synchronized void registerNotifier(ChangeNotifier notifier) {
		if (!mNotifiers.contains(notifier)) {
			mNotifiers.add(notifier);
		}
	}

	public synchronized void unregisterNotifier(ChangeNotifier notifier) {
		mNotifiers.remove(notifier);
	}

	public synchronized boolean isEmpty() {
		return mNotifiers.isEmpty();
	}

	@Override
	public synchronized void onChange(boolean selfChange) {
		for (ChangeNotifier notifier : new ArrayList<ChangeNotifier>(mNotifiers)) {
			// Notifiers get the registered Uri, not the descendant that changed. Looping over a copy
			// lets a notifier change registrations mid-loop.
			notifier.onChange(selfChange, mHintUri);
		}
	}

	public void setHint(Uri uriHint) {
		mHintUri = uriHint;
	}
}
