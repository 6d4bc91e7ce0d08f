/*
 * Hands the host activity to the address editor's claim entry point and reports success straight
 * away.
 */
package com.taltevo.android.modual.auth.strategy;

import android.app.Activity;

import com.taltevo.android.modual.address.AddressEditorActivity;
import com.taltevo.android.modual.auth.AuthStrategyBase;

public class CommunityResidentialAuth extends AuthStrategyBase {

	public CommunityResidentialAuth(Activity activity, String jobCode) {
		super(activity, jobCode);
	}

	@Override
	public boolean auth() {
		AddressEditorActivity.claim(mActivity);
		// true is returned whatever claim does.
		return true;
	}

}
