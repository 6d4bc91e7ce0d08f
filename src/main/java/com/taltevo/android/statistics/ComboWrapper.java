/*
 * Looks up the EventIdentifier annotation on the ComboType enum constant matching the given value
 * through reflection and returns its value, or an empty string when the argument is null, the
 * constant has no annotation or the field lookup fails.
 */
package com.taltevo.android.statistics;

import com.taltevo.android.vendor.main.ComboType;

import java.lang.reflect.Field;

public class ComboWrapper {
    public static String getBottomNavigationIdentifier(ComboType comboType) {
        String result = "";
        if (comboType != null) {
            try {
                // The identifier is declared as an annotation on the enum constant
                Field field = ComboType.class.getField(comboType.name());
                if (field != null) {
                    EventIdentifier comboIdentifier = field.getAnnotation(EventIdentifier.class);
                    if (comboIdentifier != null) {
                        result = comboIdentifier.value();
                    }
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public ComboWrapper() {
    }
}
