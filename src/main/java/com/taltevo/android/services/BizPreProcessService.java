package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.ListTreasureRequest;
import com.taltevo.android.tools.StaticUtils;

/**
 * Fetches the signed-in user's pending items (coupons, orders, the user's shop) at start, so that the main screen's
 * drawer can show them from the cache they are kept in, and syncs the user's groups and families (DataSync 1 and 4),
 * so that their conversations open at once.
 */
public class BizPreProcessService extends IntentServiceBase {

    public static void startService(Context context) {
        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_BIZ_PRE_PROCESS);
        intent.setPackage(StaticUtils.getPackageName());
        context.startService(intent);
    }

    public BizPreProcessService() {
        super(BizPreProcessService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (LocalPreferences.isLoggedIn(this)) {
            executeRequest(new ListTreasureRequest(this).call());
            DataSync.startService(this, 1);
            DataSync.startService(this, 4);
        }
    }
}
