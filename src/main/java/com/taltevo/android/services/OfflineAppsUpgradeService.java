/*
 * Runs the offline web app version check off the main thread. upgradeBiz sends an action intent
 * limited to this app's package, and the worker thread calls VersionController.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.browser.VersionController;
import com.taltevo.android.tools.StaticUtils;

/**
 * Checks, in the background, whether the offline web apps have a newer version, and fetches it.
 */
public class OfflineAppsUpgradeService extends IntentServiceBase {

    public static void upgradeBiz(Context context) {
        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_OFFLINE_APPS_UPGRADE);
        intent.setPackage(StaticUtils.getPackageName());
        context.startService(intent);
    }

    public OfflineAppsUpgradeService() {
        super(OfflineAppsUpgradeService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Every intent triggers a check; nothing in the intent is read.
        VersionController.get(getApplicationContext()).checkVersion();
    }
}
