/*
 * Gates a feature on login. A logged-in user passes; otherwise a dialog offers to go to logon and
 * the check fails.
 */
package com.taltevo.android.access.strategyImpl;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.AccessStrategyBase;
import com.taltevo.android.access.IAccessStrategy;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.user.account.LogonActivity;

public class AuthAccessStrategy extends AccessStrategyBase implements IAccessStrategy {
	/**
	 * Kept across calls, so repeated checks on the same instance reuse one dialog.
	 */
	AlertDialog alertDialog;
	
	public AuthAccessStrategy(Activity context, String param) {
		super(context, param);
	}

	@Override
	public boolean accessStrategy() {
		if(LocalPreferences.isLoggedIn(context)) {
			return true;
		} else if(alertDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(context.getString(R.string.access_auth_needed))
					.setNegativeButton(R.string.access_auth_cancel, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface v, int index) {
						}
					})
					.setPositiveButton(R.string.access_auth_confirm, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface v, int index) {
							// Confirm opens the logon screen. Cancel does nothing beyond the
							// dialog's default dismissal.
							LogonActivity.fromTourist(context);
						}
					});
			alertDialog = builder.create();
		}

		// This check stops a repeated call from showing the open dialog again; the method still
		// reports false.
		if (!alertDialog.isShowing()) {
			alertDialog.show();
		}

		return false;
	}
}
