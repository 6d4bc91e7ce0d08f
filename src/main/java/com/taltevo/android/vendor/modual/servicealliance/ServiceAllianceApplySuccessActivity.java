/*
 * Shows a static confirmation screen after a service alliance application. It has no extras and no
 * state, and it only sets its layout.
 */
package com.taltevo.android.vendor.modual.servicealliance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

public class ServiceAllianceApplySuccessActivity extends BaseFragmentActivity {
    public ServiceAllianceApplySuccessActivity() {
    }

    /**
     * Starts the screen with no extras, using the caller's context.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, ServiceAllianceApplySuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_alliance_apply_success);
    }
}
