/*
 * Saves and reads back a building name and an apartment name as strings through LocalPreferences,
 * each under its own fixed key, so a value stored from one screen can be read later from any
 * Context.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.util;

import android.content.Context;

import com.taltevo.android.preferences.LocalPreferences;

public class BuildingUtil {
    private static final String BUILDING_NAME_PREF_NAME = "buildingName";
    private static final String APARTMENT_NAME_PREF_NAME = "apartmentName";

    public BuildingUtil(){

    }

    public static void saveBuildingName(Context context, String buildingName){
        LocalPreferences.saveString(context, BUILDING_NAME_PREF_NAME, buildingName);
    }

    public static void saveApartmentName(Context context, String appartmentName){
        LocalPreferences.saveString(context, APARTMENT_NAME_PREF_NAME, appartmentName);
    }

    public static String getBuildingName(Context context){
        // Passes an empty string as the fallback for when no building name has been saved.
        return LocalPreferences.getString(context, BUILDING_NAME_PREF_NAME, "");
    }

    public static String getApartmentName(Context context){
        return LocalPreferences.getString(context, APARTMENT_NAME_PREF_NAME, "");
    }

}
