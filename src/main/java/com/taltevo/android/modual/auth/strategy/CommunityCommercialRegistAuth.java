/*
 * Starts the sign-up success screen from the host activity with request code 201 and reports
 * success without waiting for its result.
 */
package com.taltevo.android.modual.auth.strategy;

import android.app.Activity;

import com.taltevo.android.modual.auth.AuthStrategyBase;
import com.taltevo.android.user.account.SignUpSuccessFragment;

public class CommunityCommercialRegistAuth extends AuthStrategyBase {

	public CommunityCommercialRegistAuth(Activity activity, String jobCode) {
		super(activity, jobCode);
	}

	@Override
	public boolean auth() {
		// 201 is the request code for the result
		SignUpSuccessFragment.actionActivityForResult(mActivity, 201);
		// true means only that the screen was launched.
		return true;
	}

}
