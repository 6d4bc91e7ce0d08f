/*
 * Pins three input rules. A phone number is exactly eleven digits beginning with 1. A width count
 * gives CJK characters two columns. An EditText length filter drops input that would overflow and
 * shows a toast.
 */
package com.taltevo.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ValidatorUtilTest {

    @Test
    public void phoneNumberIsElevenDigitsStartingWithOne() {
        assertTrue(ValidatorUtil.isPhoneNumber("13800138000"));
        // Each failing case breaks one rule: a leading 2, ten digits, twelve digits, a letter, and
        // null, which gives false rather than throwing.
        assertFalse(ValidatorUtil.isPhoneNumber("23800138000"));
        assertFalse(ValidatorUtil.isPhoneNumber("1380013800"));
        assertFalse(ValidatorUtil.isPhoneNumber("138001380001"));
        assertFalse(ValidatorUtil.isPhoneNumber("1380013800a"));
        assertFalse(ValidatorUtil.isPhoneNumber(null));
    }

    @Test
    public void characterCountGivesChineseTwoColumns() {
        // the receipt printer lays out 32 half-width columns
        assertEquals(5, ValidatorUtil.getCharacterCount("ab 12"));
        // Three CJK characters at two columns each plus one ASCII letter at one: 2 + 2 + 1 + 2 =
        // 7.
        assertEquals(7, ValidatorUtil.getCharacterCount("停车a费"));
        assertEquals(0, ValidatorUtil.getCharacterCount(""));
    }

    @Test
    public void lengthFilterCutsInputPastTheLimitAndSaysWhy() {
        EditText password = new EditText(RuntimeEnvironment.getApplication());
        ValidatorUtil.lengthFilter(RuntimeEnvironment.getApplication(), password, 20, "too long");

        password.setText("12345678901234567890");
        assertEquals(20, password.getText().length());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // Appending "xyz" to 20 characters would give 23. The whole append is dropped, leaving the
        // original text unchanged and showing the toast.
        password.append("xyz");
        assertEquals("12345678901234567890", password.getText().toString());
        assertEquals("too long", ShadowToast.getTextOfLatestToast());
    }
}
