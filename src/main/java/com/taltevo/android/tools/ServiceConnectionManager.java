package com.taltevo.android.tools;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Services may only be started with explicit intents: this turns the app's local service actions into them.
 */
public class ServiceConnectionManager {

    /**
     * The intent aimed at the one service that answers its action. When no single service does, the intent is
     * kept to this app's package, which the system also accepts.
     */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        Intent explicitIntent = new Intent(implicitIntent);
        if (resolveInfo == null || resolveInfo.size() != 1) {
            explicitIntent.setPackage(context.getPackageName());
            return explicitIntent;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        explicitIntent.setComponent(new ComponentName(serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name));
        return explicitIntent;
    }
}
