/*
 * Opens the same email-based enterprise authentication screen as the commercial strategy and
 * reports success straight away.
 */
package com.taltevo.android.modual.auth.strategy;

import android.app.Activity;

import com.taltevo.android.modual.auth.AuthStrategyBase;
import com.taltevo.android.modual.auth.enterpriseauth2.EnterpriseAuthByEmailActivity;

public class CommunityMixAuth extends AuthStrategyBase {

	public CommunityMixAuth(Activity activity, String jobCode) {
		super(activity, jobCode);
	}

	@Override
	public boolean auth() {
		EnterpriseAuthByEmailActivity.actionActivity(mActivity);
		// true is returned whatever that screen later does.
		return true;
	}

}
