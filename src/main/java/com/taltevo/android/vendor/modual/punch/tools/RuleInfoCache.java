/*
 * Keeps the punch rule lists as JSON strings in LocalPreferences, with one key for WiFi rules
 * (type 1) and one for location rules (type 2). getPunchRuleInfoList reads and parses a list, and
 * savePunchRuleInfoList serializes one back. insert, update and delete each load the whole list,
 * change it in memory and write all of it back. Any other type reads both lists combined but saves
 * nothing, so edits made through such a type are not stored.
 */
package com.taltevo.android.vendor.modual.punch.tools;

import android.content.Context;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RuleInfoCache {

    private static final String TAG = RuleInfoCache.class.getSimpleName();
    private static final String KEY_PUNCH_RULE_INFO_WIFI = "punchRuleInfoWifi";
    private static final String KEY_PUNCH_RULE_INFO_LOCATE = "punchRuleInfoLocate";

    // type 1: WiFi rules, 2: location rules, anything else: both combined
    public static List<PunchRuleInfo> getPunchRuleInfoList(Context context, int type) {
        List<PunchRuleInfo> punchRuleInfoList = null;
        Gson gson = GsonHelper.newGson();
        Type punchRuleInfoListType = new TypeToken<ArrayList<PunchRuleInfo>>(){}.getType();
        switch (type) {
            case 1:
                String cachePunchRuleInfoWiFiJson = LocalPreferences.getString(context, KEY_PUNCH_RULE_INFO_WIFI, "");
                // When the key has never been written, the "" default makes Gson return null,
                // which the check below turns into an empty list.
                punchRuleInfoList = gson.fromJson(cachePunchRuleInfoWiFiJson, punchRuleInfoListType);
                break;
            case 2:
                String cachePunchRuleInfoLocateJson = LocalPreferences.getString(context, KEY_PUNCH_RULE_INFO_LOCATE, "");
                punchRuleInfoList = gson.fromJson(cachePunchRuleInfoLocateJson, punchRuleInfoListType);
                break;
            // The combined list puts WiFi entries first and location entries after them, and a
            // stored list that parses to null is skipped.
            default :
                punchRuleInfoList = new ArrayList<>();
                String punchRuleInfoWiFiJson = LocalPreferences.getString(context, KEY_PUNCH_RULE_INFO_WIFI, "");
                List<PunchRuleInfo> punchRuleInfoWiFiList = gson.fromJson(punchRuleInfoWiFiJson, punchRuleInfoListType);
                if (punchRuleInfoWiFiList != null) {
                    punchRuleInfoList.addAll(punchRuleInfoWiFiList);
                }
                String punchRuleInfoLocateJson = LocalPreferences.getString(context, KEY_PUNCH_RULE_INFO_LOCATE, "");
                List<PunchRuleInfo> punchRuleInfoLocateList = gson.fromJson(punchRuleInfoLocateJson, punchRuleInfoListType);
                if (punchRuleInfoLocateList != null) {
                    punchRuleInfoList.addAll(punchRuleInfoLocateList);
                }
                break;
        }
        // Callers always get a mutable non-null list, so insert, update and delete can change it
        // directly.
        if(null == punchRuleInfoList){
            punchRuleInfoList = new ArrayList<>();
        }
        return punchRuleInfoList;
    }

    public static void savePunchRuleInfoList(Context context, int type, List<PunchRuleInfo> punchRuleInfoList) {
        switch (type) {
            case 1:
                LocalPreferences.saveString(context, KEY_PUNCH_RULE_INFO_WIFI, GsonHelper.toJson(punchRuleInfoList));
                break;
            case 2:
                LocalPreferences.saveString(context, KEY_PUNCH_RULE_INFO_LOCATE, GsonHelper.toJson(punchRuleInfoList));
                break;
            default :
                break;
        }
    }

    public static void insert(Context context, int type, PunchRuleInfo punchRuleInfo) {
        List<PunchRuleInfo> punchRuleInfoList = getPunchRuleInfoList(context, type);
        // New rules go to the front, so every existing index moves up by one; a rule at index 0
        // moves to 1.
        punchRuleInfoList.add(0, punchRuleInfo);
        savePunchRuleInfoList(context, type, punchRuleInfoList);
    }

    public static void update(Context context, int type, int index, PunchRuleInfo punchRuleInfo) {
        List<PunchRuleInfo> punchRuleInfoList = getPunchRuleInfoList(context, type);
        // The index must lie in 0..size-1, or the list throws before anything is saved; removing
        // and re-adding at the same index keeps the other rules in place.
        punchRuleInfoList.remove(index);
        punchRuleInfoList.add(index, punchRuleInfo);
        savePunchRuleInfoList(context, type, punchRuleInfoList);
    }

    public static void delete(Context context, int type, int index) {
        List<PunchRuleInfo> punchRuleInfoList = getPunchRuleInfoList(context, type);
        // The same range rule applies here, and the rules after the removed one move down by one.
        punchRuleInfoList.remove(index);
        savePunchRuleInfoList(context, type, punchRuleInfoList);
    }

}
