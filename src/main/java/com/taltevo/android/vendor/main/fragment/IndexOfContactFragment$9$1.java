package com.taltevo.android.vendor.main.fragment;

import com.taltevo.android.R;

import java.util.List;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Applies one search result on the UI thread. It is posted with runOnUiThread by the search thread
 * that found it.
 */
class IndexOfContactFragment$9$1 implements Runnable {

	private static transient boolean[] $jacocoData = null;
	final IndexOfContactFragment$9 outer;
	final List contactReuslt;

	IndexOfContactFragment$9$1(IndexOfContactFragment$9 indexOfContactFragment$9, List list) {
		super();
		boolean[] zArray = $jacocoInit();
		this.outer = indexOfContactFragment$9;
		this.contactReuslt = list;
		zArray[0] = true;
	}

	@Override
	public void run() {
		boolean[] zArray = $jacocoInit();
		// Results of an outdated search are dropped
		if (!this.outer.keyword.equals(IndexOfContactFragment.access$2500(this.outer.owner))) {
			zArray[1] = true;
		} else {
			// The index bar is hidden while a search result is shown.
			IndexOfContactFragment.access$2000(this.outer.owner).setIndexBarVisibility(false);
			zArray[2] = true;
			IndexOfContactFragment.access$2000(this.outer.owner).setData(this.contactReuslt);
			zArray[3] = true;
			// The count is read from access$2000 after setData, so it reflects what was actually
			// set. For example, 12 matches fill total_count with 12.
			IndexOfContactFragment.access$2600(this.outer.owner).setText(this.outer.owner.getString(R.string.total_count, Integer.valueOf(IndexOfContactFragment.access$2000(this.outer.owner).getCount())));
			zArray[4] = true;
		}
	}

	private static boolean[] $jacocoInit() {
		boolean[] zArray = $jacocoData;
		if (zArray == null) {
			zArray = Offline.getProbes(5421274308088810807L,
					"com/taltevo/android/vendor/main/fragment/IndexOfContactFragment$9$1", 5);
			$jacocoData = zArray;
		}
		return zArray;
	}
}
