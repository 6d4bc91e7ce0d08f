/*
 * Builds access-check strategies by reflection and reports whether access is allowed. Each
 * strategy class is created through a public constructor taking the calling Activity and an
 * optional string parameter. The single-access form returns false when the class is null or cannot
 * be built. The array form checks entries in order, stops at the first that fails, and answers
 * with the result of the last entry.
 */
package com.taltevo.android.access;

import android.app.Activity;

import java.lang.reflect.Constructor;

public class AccessController {

    public static boolean verify(Activity context, Access access) {
        return verify(context, access, null);
    }

    public static boolean verify(Activity context, Access access, String param) {
        AccessStrategyBase accessStrategy;

        Class<? extends AccessStrategyBase> clazz = access.getClazz();
        if (clazz == null) {
            accessStrategy = null;
        } else {
            try {
                // getConstructor finds only a public (Activity, String) constructor. If it is
                // missing, or construction throws anything, control goes to the catch and the
                // check returns false.
                Constructor<? extends AccessStrategyBase> constructor = clazz.getConstructor(Activity.class, String.class);
                accessStrategy = constructor.newInstance(context, param);
            } catch (Exception e) {
                e.printStackTrace();
                accessStrategy = null;
            }
        }

        if (null == accessStrategy)
            return false;
        return accessStrategy.verify();
    }

    public static boolean verify(Activity context, Access[] accesses) {
        return verify(context, accesses, null);
    }

    public static boolean verify(Activity context, Access[] accesses, String param) {
        AccessStrategyBase accessStrategy;
        Class<? extends AccessStrategyBase> clazz;

        // A null array counts as denied. An empty array also ends in false, because the loop never
        // runs.
        if (null == accesses)
            return false;

        for (int i = 0; i < accesses.length; i++) {
            clazz = accesses[i].getClazz();
            if (clazz == null) {
                continue;
            }
            try {
                Constructor<? extends AccessStrategyBase> constructor = clazz.getConstructor(Activity.class, String.class);
                accessStrategy = constructor.newInstance(context, param);
            } catch (Exception e) {
                e.printStackTrace();
                accessStrategy = null;
            }

            if (null == accessStrategy) {
                continue;
            }

            // The last entry's own result is the answer, so every earlier entry that was built
            // must already have passed. For example, [pass, pass, fail] returns false here.
            if (i >= accesses.length - 1) {
                return accessStrategy.verify();
            }
            if (!accessStrategy.verify()) {
                return false;
            }
        }

        // Reached when no entry returned a result, such as when the last entry has a null class or
        // fails to build. [pass, null-class] ends here with false.
        return false;
    }
}
