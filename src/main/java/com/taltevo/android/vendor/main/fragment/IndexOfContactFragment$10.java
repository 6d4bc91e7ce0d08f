package com.taltevo.android.vendor.main.fragment;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.SceneType;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Maps enum ordinals to small case numbers. RestState RUNNING, DONE and QUIT become 1, 2 and 3,
 * and SceneType DEFAULT through ENTERPRISE_NOAUTH become 1 through 6. Any constant not listed
 * keeps 0.
 */
class IndexOfContactFragment$10 {
    private static transient boolean[] $jacocoData = null;
    static final int[] $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState;
    static final int[] $SwitchMap$com$taltevo$rest$ui$user$SceneType;

    static {
        boolean[] zArray = $jacocoInit();
        // The array is sized by values().length, so every ordinal is a valid index.
        $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState = new int[RestRequestBase.RestState.values().length];
        zArray[0] = true;
        try {
            // A NoSuchFieldError for a missing constant is caught so the class still loads. That
            // slot stays 0, and only the matching probe records it.
            $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState[RestRequestBase.RestState.RUNNING.ordinal()] = 1;
            zArray[1] = true;
        } catch (NoSuchFieldError e) {
            zArray[2] = true;
        }
        try {
            $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState[RestRequestBase.RestState.DONE.ordinal()] = 2;
            zArray[3] = true;
        } catch (NoSuchFieldError e) {
            zArray[4] = true;
        }
        try {
            $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState[RestRequestBase.RestState.QUIT.ordinal()] = 3;
            zArray[5] = true;
        } catch (NoSuchFieldError e) {
            zArray[6] = true;
        }

        $SwitchMap$com$taltevo$rest$ui$user$SceneType = new int[SceneType.values().length];
        zArray[7] = true;
        try {
            $SwitchMap$com$taltevo$rest$ui$user$SceneType[SceneType.DEFAULT.ordinal()] = 1;
            zArray[8] = true;
        } catch (NoSuchFieldError e) {
            zArray[9] = true;
        }
        try {
            $SwitchMap$com$taltevo$rest$ui$user$SceneType[SceneType.FAMILY.ordinal()] = 2;
            zArray[10] = true;
        } catch (NoSuchFieldError e) {
            zArray[11] = true;
        }
        try {
            $SwitchMap$com$taltevo$rest$ui$user$SceneType[SceneType.PM_ADMIN.ordinal()] = 3;
            zArray[12] = true;
        } catch (NoSuchFieldError e) {
            zArray[13] = true;
        }
        try {
            $SwitchMap$com$taltevo$rest$ui$user$SceneType[SceneType.PARK_TOURIST.ordinal()] = 4;
            zArray[14] = true;
        } catch (NoSuchFieldError e) {
            zArray[15] = true;
        }
        try {
            $SwitchMap$com$taltevo$rest$ui$user$SceneType[SceneType.ENTERPRISE.ordinal()] = 5;
            zArray[16] = true;
        } catch (NoSuchFieldError e) {
            zArray[17] = true;
        }
        try {
            $SwitchMap$com$taltevo$rest$ui$user$SceneType[SceneType.ENTERPRISE_NOAUTH.ordinal()] = 6;
            zArray[18] = true;
        } catch (NoSuchFieldError e) {
            zArray[19] = true;
        }
        zArray[20] = true;
    }

    /**
     * The probe array is fetched once and cached in $jacocoData. Its 21 slots cover indices 0 to
     * 20 used above.
     */
    private static boolean[] $jacocoInit() {
        boolean[] zArray = $jacocoData;
        if (zArray == null) {
            zArray = Offline.getProbes(6735578653466537470L,
                    "com/taltevo/android/vendor/main/fragment/IndexOfContactFragment$10", 21);
            $jacocoData = zArray;
        }
        return zArray;
    }
}
