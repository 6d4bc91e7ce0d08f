/*
 * Parses the JSON action data into ServiceAllianceActionData2 and picks a service-alliance
 * fragment from its displayType, passing along the parsed type and parentId. An empty or
 * unrecognised display type falls back to the category list fragment. When a menu is wanted, the
 * chosen fragment is not returned itself; its class name and arguments are handed to
 * FragmentDelayer instead.
 */
package com.taltevo.android.vendor.modual.associationindex.actions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceCategoryListFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceGridFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceIconTabFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceListFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceTabFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.ServiceAllianceActionData2;

public class FragmentActionServiceAlliance extends FragmentActionBase {

    public FragmentActionServiceAlliance(byte actionType, String actionData){
        super(actionType, actionData);
    }

    @Override
    public Fragment newInstance(boolean hasMenu) {
        return generateServiceAllianceFragment(actionData, hasMenu);
    }

    private static Fragment generateServiceAllianceFragment(String actionData, boolean hasMenu) {
        // Null action data is replaced by an empty string before it reaches the JSON parser.
        if (actionData == null) {
            actionData = "";
        }

        Fragment fragment = null;

        ServiceAllianceActionData2 serviceAllianceActionData = GsonHelper.fromJson(actionData, ServiceAllianceActionData2.class);
        // The empty branch leaves fragment null, so an empty displayType is handled by the
        // fallback further down.
        if (TextUtils.isEmpty(serviceAllianceActionData.displayType)) {

        } else {
            String displayType = serviceAllianceActionData.displayType;
            // Matching is exact and case-sensitive; for example "Grid" or "icon_tab" matches no
            // case and leaves fragment null.
            switch (displayType) {
                case "grid":
                    fragment = ServiceAllianceGridFragment.newInstance(serviceAllianceActionData.type, serviceAllianceActionData.parentId);
                    break;
                case "tab":
                    fragment = ServiceAllianceTabFragment.newInstance(serviceAllianceActionData.type, serviceAllianceActionData.parentId);
                    break;
                case "list":
                    fragment = ServiceAllianceListFragment.newInstance(serviceAllianceActionData.type, serviceAllianceActionData.parentId);
                    break;
                case "typelist":
                    fragment = ServiceAllianceCategoryListFragment.newInstance(serviceAllianceActionData.type, serviceAllianceActionData.parentId);
                    break;
                case "icontab":
                    fragment = ServiceAllianceIconTabFragment.newInstance(serviceAllianceActionData.type, serviceAllianceActionData.parentId);
                    break;
            }
        }
        // This covers both an empty displayType and any value outside the five cases; for example
        // "map" yields a category list fragment built from the same type and parentId.
        if (fragment == null) {
            fragment = ServiceAllianceCategoryListFragment.newInstance(serviceAllianceActionData.type, serviceAllianceActionData.parentId);
        }

        if (hasMenu) {
            // 延迟添加
            Bundle args = fragment.getArguments();
            fragment = FragmentDelayer.newInstance(fragment.getClass().getName(), args);
        }
        return fragment;
    }
}
