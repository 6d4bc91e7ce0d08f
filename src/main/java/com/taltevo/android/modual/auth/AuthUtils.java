/*
 * Chooses the auth menu label from the community type saved in shared preferences. Commercial
 * communities get the enterprise-auth string, and every other type keeps the family-info string.
 */
package com.taltevo.android.modual.auth;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.rest.namespace.NamespaceCommunityType;

/**
 * 认证工具类
 */

public class AuthUtils {
    public static String getAuthTypeName(Context context) {
        String authTypeName = context.getString(R.string.menu_family_info);
        // The preference default is COMMUNITY_MIX's code, so an unset key resolves like the mixed
        // type.
        NamespaceCommunityType type = NamespaceCommunityType.fromCode(
                SharedPreferenceManager.getString(context,
                        "key_namespace_community_type", NamespaceCommunityType.COMMUNITY_MIX.getCode())
        );
        // This guard is needed because switching on a null enum throws NullPointerException.
        if (type == null)
            type = NamespaceCommunityType.COMMUNITY_MIX;

        switch (type) {
            case COMMUNITY_COMMERCIAL://园区认证
                authTypeName = context.getString(R.string.menu_enterprise_auth);
                break;
            case COMMUNITY_MIX://默认认证
            default:
        }

        return authTypeName;
    }
}
