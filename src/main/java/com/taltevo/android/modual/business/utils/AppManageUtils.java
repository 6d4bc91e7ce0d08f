package com.taltevo.android.modual.business.utils;

import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.launchpad.ItemDisplayFlag;
import com.taltevo.rest.launchpad.ItemServiceCategryAlign;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

public class AppManageUtils {
    private static transient boolean[] $jacocoData = null;

    public AppManageUtils() {
        $jacocoInit()[0] = true;
    }

    /**
     * Maps an alignment code given as text to an Android gravity: 17 (Gravity.CENTER) for CENTER,
     * otherwise 3 (Gravity.LEFT), including null, empty or unknown codes.
     */
    public static int transformTitleGravity(String str) {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[1] = true;
        if (Utils.isNullString(str)) {
            $jacocoInit[2] = true;
        } else {
            $jacocoInit[3] = true;
            // Text that is not a whole number in -128..127 makes Byte.valueOf throw
            // NumberFormatException, and nothing here catches it.
            ItemServiceCategryAlign fromCode = ItemServiceCategryAlign.fromCode(Byte.valueOf(str));
            if (fromCode == null) {
                $jacocoInit[4] = true;
            } else {
                if (fromCode == ItemServiceCategryAlign.CENTER) {
                    $jacocoInit[6] = true;
                    return 17;
                }
                $jacocoInit[5] = true;
            }
        }
        $jacocoInit[7] = true;
        return 3;
    }

    /**
     * Same mapping for a raw code, so 17 for CENTER and 3 for anything else, including null.
     */
    public static int transformTitleGravity(Byte b) {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[8] = true;
        if (b == null) {
            $jacocoInit[9] = true;
        } else {
            if (b.byteValue() == ItemServiceCategryAlign.CENTER.getCode()) {
                $jacocoInit[11] = true;
                return 17;
            }
            $jacocoInit[10] = true;
        }
        $jacocoInit[12] = true;
        return 3;
    }

    /**
     * True only when the item's display flag equals DISPLAY; a null item, DTO or flag counts as
     * unchecked.
     */
    public static boolean isAppChecked(LaunchpadItem item) {
        boolean z = false;
        boolean[] $jacocoInit = $jacocoInit();
        if (item == null) {
            $jacocoInit[13] = true;
        } else {
            if (item.launchPadItemDTO != null) {
                if (item.launchPadItemDTO.getDisplayFlag() == null) {
                    $jacocoInit[16] = true;
                } else {
                    if (item.launchPadItemDTO.getDisplayFlag().byteValue() == ItemDisplayFlag.DISPLAY.getCode()) {
                        $jacocoInit[18] = true;
                        z = true;
                        $jacocoInit[20] = true;
                        return z;
                    }
                    $jacocoInit[17] = true;
                }
                $jacocoInit[19] = true;
                $jacocoInit[20] = true;
                return z;
            }
            $jacocoInit[14] = true;
        }
        $jacocoInit[15] = true;
        return false;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-5720545138081758448L, "com/taltevo/android/modual/business/utils/AppManageUtils", 21);
            $jacocoData = probes;
        }
        return probes;
    }
}
