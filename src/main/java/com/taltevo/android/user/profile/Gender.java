package com.taltevo.android.user.profile;

/**
 * A user's gender as the user info carries it: 0 not told, 1 male, 2 female.
 */
public enum Gender {
    SECRET((byte) 0), MALE((byte) 1), FEMALE((byte) 2);

    private final byte code;

    Gender(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * The gender of a code; a code that is neither male nor female counts as not told.
     */
    public static Gender fromCode(byte code) {
        for (Gender gender : values()) {
            if (gender.code == code) {
                return gender;
            }
        }
        return SECRET;
    }
}
