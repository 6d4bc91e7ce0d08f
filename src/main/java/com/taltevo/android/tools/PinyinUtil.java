package com.taltevo.android.tools;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * Pinyin for sorting and indexing names: Chinese characters are spelled in Latin letters.
 */
public class PinyinUtil {
    private static Transliterator sTransliterator;

    /**
     * The name's sort key: its pinyin in upper case without tones ("张三" gives "ZHANG SAN"), so names sort and
     * group by their first letter; text that is already Latin is kept, upper-cased. Without the system's
     * transliterator (before Android 7) the name is only upper-cased.
     */
    public static String getSortKey(String name) {
        if (name == null) {
            return "";
        }
        String latin = name;
        if (Build.VERSION.SDK_INT >= 24) {
            synchronized (PinyinUtil.class) {
                if (sTransliterator == null) {
                    sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
                }
                latin = sTransliterator.transliterate(name);
            }
        }
        return latin.trim().toUpperCase(Locale.ENGLISH);
    }
}
