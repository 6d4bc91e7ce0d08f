package com.taltevo.android.tools;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.taltevo.android.manager.ToastManager;

import java.util.regex.Pattern;

/**
 * Input rules: mainland mobile numbers, text width in half-width columns, and a length limit that says why it
 * refused input.
 */
public class ValidatorUtil {
    /** 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * The width of the text in half-width columns: ASCII characters count 1, all others (Chinese) 2.
     */
    public static int getCharacterCount(String s) {
        if (s == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            count += s.charAt(i) < 128 ? 1 : 2;
        }
        return count;
    }

    /**
     * Limits the field to maxLength characters; input past it is cut and the message is shown.
     */
    public static void lengthFilter(final Context context, EditText editText, final int maxLength, final String message) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int keep = maxLength - (dest.length() - (dend - dstart));
                if (keep >= end - start) {
                    return null;
                }
                ToastManager.showToastShort(context, message);
                return keep <= 0 ? "" : source.subSequence(start, start + keep);
            }
        }});
    }
}
