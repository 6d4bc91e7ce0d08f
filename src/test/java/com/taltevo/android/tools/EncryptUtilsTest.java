/*
 * Pins digestSHA256 to lower-case hex SHA-256 of UTF-8 text, using a known vector, empty input and
 * non-ASCII text. The non-ASCII case still gives 64 hex digits for the 32-byte digest.
 */
package com.taltevo.android.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EncryptUtilsTest {

    @Test
    public void passwordsTravelAsLowerCaseHexSha256OfTheirUtf8Text() {
        // PasswordModifyActivity sends digestSHA256 of the old and the new password
        assertEquals("8d969eef6ecad3c29a3a629280e686cf0c3f5d5a86aff3ca12020c923adc6c92",
                EncryptUtils.digestSHA256("123456"));
        assertEquals("e3b0c44298fc1c149afbf4c8996fb92427ae41e4649b934ca495991b7852b855",
                EncryptUtils.digestSHA256(""));
        assertEquals(64, EncryptUtils.digestSHA256("密码").length());
    }
}
