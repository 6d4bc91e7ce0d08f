/*
 * Worker thread that searches cached contacts for one keyword using ContactCache.searchContact and
 * the value from access$700. Non-null results are handed to the UI thread as an
 * IndexOfContactFragment$9$1.
 */
package com.taltevo.android.vendor.main.fragment;

import android.app.Activity;

import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.contacts.widget.module.Contact;

import java.util.List;

class IndexOfContactFragment$9 extends Thread {

	final IndexOfContactFragment owner;
	final String keyword;

	IndexOfContactFragment$9(IndexOfContactFragment indexOfContactFragment, String string) {
		super();
		this.owner = indexOfContactFragment;
		this.keyword = string;
	}

	@Override
	public void run() {
		super.run();
		Activity activity = this.owner.getActivity();
		// A null activity means the fragment is not attached, so no search runs.
		if (activity == null) {
			return;
		}
		List<Contact> contactReuslt = ContactCache.searchContact(activity, IndexOfContactFragment.access$700(this.owner), this.keyword);
		if (contactReuslt == null) {
		} else {
			// The activity is read again after the search because the fragment may have detached
			// while it ran; a null result or a null activity drops the results.
			activity = this.owner.getActivity();
			if (activity != null) {
				activity.runOnUiThread(new IndexOfContactFragment$9$1(this, contactReuslt));
			}
		}
	}
}
