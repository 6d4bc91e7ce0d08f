package com.taltevo.android.tools;

import android.support.v4.widget.DrawerLayout;

import java.lang.reflect.Field;

/**
 * DrawerLayout settings that it keeps private.
 */
public class DrawerLayoutUtils {

    /**
     * Sets the space a fully open drawer leaves uncovered (DrawerLayout fixes it at 64dp), in pixels.
     */
    public static void setMinDrawerMargin(DrawerLayout drawerLayout, int minDrawerMargin) {
        try {
            Field field = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            field.setAccessible(true);
            field.setInt(drawerLayout, minDrawerMargin);
            drawerLayout.requestLayout();
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // this DrawerLayout has no such field: it keeps its own margin
        }
    }
}
