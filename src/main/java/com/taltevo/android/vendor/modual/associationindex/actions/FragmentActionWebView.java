/*
 * Turns an official or third-party URL action into a web view page. The JSON action data is parsed
 * by the class that matches the action type, yielding the URL and a declare flag that defaults to
 * FALSE. Those values then go either into a FragmentDelayer bundle when a menu is wanted, or
 * straight to WebViewFragment.newInstance.
 */
package com.taltevo.android.vendor.modual.associationindex.actions;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.common.OfficialActionData;
import com.taltevo.rest.common.ThirdPartActionData;
import com.taltevo.rest.launchpad.ActionType;

public class FragmentActionWebView extends FragmentActionBase {

    public FragmentActionWebView(byte actionType, String actionData){
        super(actionType, actionData);
    }

    @Override
    public Fragment newInstance(boolean hasMenu) {
        String url = null;
        // The FALSE default stands for every other action type, and whenever parsing yields null.
        byte declareFlag = TrueOrFalseFlag.FALSE.getCode();
        Fragment fragment = null;

        // For any action type other than the two URL cases, url stays null and the flag stays
        // FALSE.
        switch (ActionType.fromCode(actionType)) {
            case OFFICIAL_URL:
                OfficialActionData officialActionData = GsonHelper.fromJson(actionData, OfficialActionData.class);
                if (officialActionData != null) {
                    url = officialActionData.getUrl();
                    // Official URLs always carry FALSE; only third-party data can supply its own
                    // flag.
                    declareFlag = TrueOrFalseFlag.FALSE.getCode();
                }
                break;
            case THIRDPART_URL:
                ThirdPartActionData thirdPartActionData = GsonHelper.fromJson(actionData, ThirdPartActionData.class);
                if (thirdPartActionData != null) {
                    url = thirdPartActionData.getUrl();
                    // The null check comes first because assigning a null boxed flag to the
                    // primitive byte would throw a NullPointerException while unboxing.
                    if(thirdPartActionData.getDeclareFlag() == null){
                        declareFlag = TrueOrFalseFlag.FALSE.getCode();
                    }else{
                        declareFlag = thirdPartActionData.getDeclareFlag();
                    }
                }
                break;
            default:
                break;
        }

        if(hasMenu){
            Bundle args = new Bundle();
            // These keys carry the URL, top padding turned off and the declare flag for the
            // fragment that FragmentDelayer creates later.
            args.putString("key_target_url", url);
            args.putBoolean("key_is_top_padding", false);
            args.putByte("key_declare_flag", declareFlag);
            fragment = FragmentDelayer.newInstance(WebViewFragment.class.getName(), args);

        }else {
            fragment = WebViewFragment.newInstance(url, null, false, false, declareFlag);
        }
        return fragment;
    }
}
