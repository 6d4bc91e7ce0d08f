package com.taltevo.android.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Menu;

import com.taltevo.android.R;

import java.lang.reflect.Method;

/**
 * Tool bar helpers: icons in overflow menus and the back arrow.
 */
public class ToolBarUtils {

    /**
     * Makes an overflow menu show its items' icons, which menus hide by default.
     */
    public static void setOptionalIconsVisible(Menu menu) {
        if (menu == null) {
            return;
        }
        try {
            Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
            method.setAccessible(true);
            method.invoke(menu, true);
        } catch (Exception e) {
            // a menu without this setting shows what it shows
        }
    }

    /**
     * The theme's up arrow (homeAsUpIndicator), else AppCompat's back arrow.
     */
    public static Drawable getNavigationBackDrawable(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.homeAsUpIndicator});
        try {
            Drawable drawable = a.getDrawable(0);
            if (drawable != null) {
                return drawable;
            }
        } finally {
            a.recycle();
        }
        return ContextCompat.getDrawable(context, R.drawable.abc_ic_ab_back_material);
    }
}
