/*
 * Holds a custom permission name as a string constant for use in code.
 */
package com.taltevo.android;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.taltevo.android.oa.permission.MIPUSH_RECEIVE";
    }
}
