package com.taltevo.android.user.profile;

/**
 * Display helpers of the profile screens.
 */
public class ProfileUtils {

    /**
     * A phone number with its middle hidden, e.g. 13800000000 as 138****0000; short numbers are shown as they are.
     */
    public static String hidePhone(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
