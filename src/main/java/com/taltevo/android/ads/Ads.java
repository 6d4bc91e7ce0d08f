package com.taltevo.android.ads;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.io.File;

/**
 * The store of the start-up ad that AdsPreloadService fetched for the next start.
 */
public class Ads {

    private static final String PREF_KEY_ADS = "pref_key_ads";

    /**
     * The ad to show now: null when there is none, or its picture or video is not downloaded.
     */
    public static AdsRepo get(Context context) {
        String json = LocalPreferences.getString(context, PREF_KEY_ADS, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        AdsRepo repo;
        try {
            repo = GsonHelper.fromJson(json, AdsRepo.class);
        } catch (RuntimeException e) {
            return null;
        }
        if (repo == null || TextUtils.isEmpty(repo.route) || repo.contentPath == null || !new File(repo.contentPath).isFile()) {
            return null;
        }
        return repo;
    }

    /**
     * Keeps the ad for the next start; null drops the one kept.
     */
    public static void save(Context context, AdsRepo repo) {
        LocalPreferences.saveString(context, PREF_KEY_ADS, repo == null ? "" : GsonHelper.toJson(repo));
    }
}
