/*
 * Runnable that IndexOfContactFragment$9 runs on the UI thread to show search results. When the
 * thread's keyword still equals the value from access$2500, it hides the index bar of the
 * access$2000 view and sets the results as its data.
 */
package com.taltevo.android.vendor.main.fragment;

import com.taltevo.android.R;

import java.util.List;

class IndexOfContactFragment$9$1 implements Runnable {

	final IndexOfContactFragment$9 outer;
	final List contactReuslt;

	IndexOfContactFragment$9$1(IndexOfContactFragment$9 indexOfContactFragment$9, List list) {
		super();
		this.outer = indexOfContactFragment$9;
		this.contactReuslt = list;
	}

	@Override
	public void run() {
		// Results of an outdated search are dropped
		if (!this.outer.keyword.equals(IndexOfContactFragment.access$2500(this.outer.owner))) {
		} else {
			IndexOfContactFragment.access$2000(this.outer.owner).setIndexBarVisibility(false);
			IndexOfContactFragment.access$2000(this.outer.owner).setData(this.contactReuslt);
			// The count is read back from the view after setData, so the text shows the count of
			// what the view holds, formatted with R.string.total_count.
			IndexOfContactFragment.access$2600(this.outer.owner).setText(this.outer.owner.getString(R.string.total_count, Integer.valueOf(IndexOfContactFragment.access$2000(this.outer.owner).getCount())));
		}
	}
}
