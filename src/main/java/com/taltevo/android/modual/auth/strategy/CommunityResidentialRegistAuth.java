/*
 * Opens the community chooser with request code 1001, like the mixed registration strategy, but
 * only when mActivity is set.
 */
package com.taltevo.android.modual.auth.strategy;

import android.app.Activity;

import com.taltevo.android.modual.auth.AuthStrategyBase;
import com.taltevo.android.modual.auth.common.CommunityChooseActivity;

public class CommunityResidentialRegistAuth extends AuthStrategyBase {

	public CommunityResidentialRegistAuth(Activity activity, String jobCode) {
		super(activity, jobCode);
	}

	@Override
	public boolean auth() {
		boolean res = false;
		// If mActivity is null, nothing is launched and res stays false, so the caller can tell
		// the chooser never opened.
		if (mActivity != null) {
			res = true;
			// 1001 is the request code for the result
			CommunityChooseActivity.actionActivityForResult(mActivity, 
					1001, null);
		}
		
		return res;
	}

}
