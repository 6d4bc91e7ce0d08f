package com.taltevo.android.vendor.main.fragment;

import android.app.Activity;

import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.contacts.widget.module.Contact;

import java.util.List;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Runs one contact search per keyword on its own thread. Each thread keeps the keyword it started
 * with, so the UI side can drop results that no longer match.
 */
class IndexOfContactFragment$9 extends Thread {

	private static transient boolean[] $jacocoData = null;
	final IndexOfContactFragment owner;
	final String keyword;

	IndexOfContactFragment$9(IndexOfContactFragment indexOfContactFragment, String string) {
		super();
		boolean[] zArray = $jacocoInit();
		this.owner = indexOfContactFragment;
		this.keyword = string;
		zArray[0] = true;
	}

	@Override
	public void run() {
		boolean[] zArray = $jacocoInit();
		// This thread has no Runnable target, so Thread.run() here does nothing.
		super.run();
		zArray[1] = true;
		Activity activity = this.owner.getActivity();
		if (activity == null) {
			return;
		}
		List<Contact> contactReuslt = ContactCache.searchContact(activity, IndexOfContactFragment.access$700(this.owner), this.keyword);
		// A null search result posts nothing, so this thread leaves the shown list as it was.
		if (contactReuslt == null) {
			zArray[2] = true;
		} else {
			zArray[3] = true;
			activity = this.owner.getActivity();
			if (activity != null) {
				activity.runOnUiThread(new IndexOfContactFragment$9$1(this, contactReuslt));
			}
			zArray[4] = true;
		}
		zArray[5] = true;
	}

	private static boolean[] $jacocoInit() {
		boolean[] zArray = $jacocoData;
		if (zArray == null) {
			zArray = Offline.getProbes(-3537251026345337961L,
					"com/taltevo/android/vendor/main/fragment/IndexOfContactFragment$9", 6);
			$jacocoData = zArray;
		}
		return zArray;
	}
}
