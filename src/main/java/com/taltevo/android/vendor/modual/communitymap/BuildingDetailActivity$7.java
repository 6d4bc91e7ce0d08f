package com.taltevo.android.vendor.modual.communitymap;

import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Unlisted ordinals stay 0 and fall to the switch's default branch. Listed ones map to labels 1–4.
 */
class BuildingDetailActivity$7 {
    // Maps RestState ordinals to switch case indices
    static final int[] $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState;

    static {
        $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState = new int[RestRequestBase.RestState.values().length];
        // Each entry is guarded so that a constant absent from RestState at runtime leaves its
        // slot at 0 instead of failing class initialisation.
        try {
            $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState[RestRequestBase.RestState.IDEL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState[RestRequestBase.RestState.RUNNING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState[RestRequestBase.RestState.QUIT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState[RestRequestBase.RestState.DONE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
