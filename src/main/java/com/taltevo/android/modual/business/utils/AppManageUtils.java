/*
 * Static helpers that turn launchpad server codes into view values: two overloads map an alignment
 * code, given as text or as a byte, to a gravity int, and one reads whether an item is flagged for
 * display.
 */
package com.taltevo.android.modual.business.utils;

import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.launchpad.ItemDisplayFlag;
import com.taltevo.rest.launchpad.ItemServiceCategryAlign;

public class AppManageUtils {
    public AppManageUtils() {
    }

    /**
     * Null or empty text gives 3; otherwise the text is parsed as a byte, so non-numeric text
     * throws NumberFormatException, and only the centre code yields 17.
     */
    public static int transformTitleGravity(String str) {
        if (Utils.isNullString(str)) {
        } else {
            ItemServiceCategryAlign fromCode = ItemServiceCategryAlign.fromCode(Byte.valueOf(str));
            if (fromCode == null) {
            } else {
                if (fromCode == ItemServiceCategryAlign.CENTER) {
                    return 17;
                }
            }
        }
        return 3;
    }

    public static int transformTitleGravity(Byte b) {
        if (b == null) {
        } else {
            if (b.byteValue() == ItemServiceCategryAlign.CENTER.getCode()) {
                return 17;
            }
        }
        return 3;
    }

    /**
     * True only when the item, its DTO and its display flag are all present and the flag equals
     * the DISPLAY code; any missing piece gives false.
     */
    public static boolean isAppChecked(LaunchpadItem item) {
        boolean checked = false;
        if (item == null) {
        } else {
            if (item.launchPadItemDTO != null) {
                if (item.launchPadItemDTO.getDisplayFlag() == null) {
                } else {
                    if (item.launchPadItemDTO.getDisplayFlag().byteValue() == ItemDisplayFlag.DISPLAY.getCode()) {
                        checked = true;
                        return checked;
                    }
                }
                return checked;
            }
        }
        return false;
    }
}
