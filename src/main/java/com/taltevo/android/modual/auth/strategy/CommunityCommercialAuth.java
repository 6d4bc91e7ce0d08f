/*
 * Opens the email-based enterprise authentication screen from the host activity and reports
 * success straight away.
 */
package com.taltevo.android.modual.auth.strategy;

import android.app.Activity;

import com.taltevo.android.modual.auth.AuthStrategyBase;
import com.taltevo.android.modual.auth.enterpriseauth2.EnterpriseAuthByEmailActivity;

public class CommunityCommercialAuth extends AuthStrategyBase {

	public CommunityCommercialAuth(Activity activity, String jobCode) {
		super(activity, jobCode);
	}

	@Override
	public boolean auth() {
		// true is returned whatever that screen later does.
		EnterpriseAuthByEmailActivity.actionActivity(mActivity);
		return true;
	}

}
