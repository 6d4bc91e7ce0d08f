/*
 * Opens the community chooser from the host activity with request code 1001 and no extra argument,
 * then reports success straight away.
 */
package com.taltevo.android.modual.auth.strategy;

import android.app.Activity;

import com.taltevo.android.modual.auth.AuthStrategyBase;
import com.taltevo.android.modual.auth.common.CommunityChooseActivity;

public class CommunityMixReigstAuth extends AuthStrategyBase {

	public CommunityMixReigstAuth(Activity activity, String jobCode) {
		super(activity, jobCode);
	}

	@Override
	public boolean auth() {
		// 1001 is the request code for the result
		CommunityChooseActivity.actionActivityForResult(mActivity, 
				1001, null);
		// true means only that the chooser was launched.
		return true;
	}

}
