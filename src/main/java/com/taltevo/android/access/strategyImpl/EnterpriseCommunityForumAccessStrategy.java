/*
 * Grants access unconditionally. It also acts as a REST callback, so request state changes toggle
 * a progress dialog: RUNNING shows it, and QUIT and DONE dismiss it.
 */
package com.taltevo.android.access.strategyImpl;

import android.app.Activity;
import android.app.ProgressDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.AccessStrategyBase;
import com.taltevo.android.access.IAccessStrategy;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

public class EnterpriseCommunityForumAccessStrategy extends AccessStrategyBase implements IAccessStrategy, RestCallback{
	
	protected ProgressDialog mProgressDialog;
	
	private static final int REST_ID_LEAVE = 1;

	public EnterpriseCommunityForumAccessStrategy(Activity context, String param) {
		super(context, param);
	}

	@Override
	public boolean accessStrategy() {
		return true;
	}

	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
		request.getId();
		return true;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
		// Any other state goes to default and leaves the dialog as it is.
		switch (state) {
        case RUNNING:
            showProgress();
            break;
        case QUIT:
        case DONE:
            hideProgress();
            break;
        default:
        	break;
		}
	}

	@Override
	public boolean onRestError(RestRequestBase request, int errorCode, String errMsg) {
		return false;
	}
	
	public void showProgress() {
		// Uses the waiting string resource as the message.
		showProgress(context.getString(R.string.waiting));
	}
	
	public void showProgress(String waitingMsg) {
        // A null message shows nothing, not even a blank dialog.
        if(null == waitingMsg) {
            return;
        }
        
        // Nothing is shown on a finishing activity. The dialog is created once and reused, with
        // its message replaced on each call.
        if(!context.isFinishing()) {
	        if(null == mProgressDialog) {
	        	mProgressDialog = new ProgressDialog(context);
	        }
	        mProgressDialog.setMessage(waitingMsg);
	        mProgressDialog.show();
        }
    }
	
	public void hideProgress() {
    	// Does nothing if showProgress never created the dialog, for example when the activity was
    	// already finishing.
    	if(null != mProgressDialog)
    		mProgressDialog.dismiss();
    }

}
