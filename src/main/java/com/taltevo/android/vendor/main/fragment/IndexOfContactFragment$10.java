/*
 * Builds two lookup tables that turn an enum constant's ordinal into a fixed case number for
 * switches: one for RestRequestBase.RestState and one for SceneType. Both arrays are filled once,
 * in the static initializer when the class is first loaded, and any ordinal not assigned below
 * keeps the default value 0.
 */
package com.taltevo.android.vendor.main.fragment;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.SceneType;

class IndexOfContactFragment$10 {
    /**
     * Sized to RestState.values().length so every ordinal has a slot; RUNNING, DONE and QUIT map
     * to 1, 2 and 3.
     */
    static final int[] $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState;
    /**
     * Sized to SceneType.values().length; cases run 1 to 6 in the order DEFAULT, FAMILY, PM_ADMIN,
     * PARK_TOURIST, ENTERPRISE, ENTERPRISE_NOAUTH.
     */
    static final int[] $SwitchMap$com$taltevo$rest$ui$user$SceneType;

    static {
        $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState = new int[RestRequestBase.RestState.values().length];
        try {
            // A NoSuchFieldError for a missing constant is caught so the class still loads. That
            // slot stays 0.
            $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState[RestRequestBase.RestState.RUNNING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState[RestRequestBase.RestState.DONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState[RestRequestBase.RestState.QUIT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        // Any SceneType constant not listed here keeps 0, so a switch using this table falls
        // through to its default branch for it.
        $SwitchMap$com$taltevo$rest$ui$user$SceneType = new int[SceneType.values().length];
        try {
            $SwitchMap$com$taltevo$rest$ui$user$SceneType[SceneType.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$taltevo$rest$ui$user$SceneType[SceneType.FAMILY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$taltevo$rest$ui$user$SceneType[SceneType.PM_ADMIN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$taltevo$rest$ui$user$SceneType[SceneType.PARK_TOURIST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$taltevo$rest$ui$user$SceneType[SceneType.ENTERPRISE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$taltevo$rest$ui$user$SceneType[SceneType.ENTERPRISE_NOAUTH.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
