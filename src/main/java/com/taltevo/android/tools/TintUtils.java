/*
 * Tints a view's background or any drawable by wrapping it with DrawableCompat and setting the
 * tint, so tinting also works on older platform versions.
 */
package com.taltevo.android.tools;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;

public class TintUtils{

    /**
     * The view needs a background. The tinted wrapper replaces it, using the older setter below
     * Jelly Bean, where setBackground does not exist.
     */
    public static void tintViewBackground(View view, int color){

        Drawable background = DrawableCompat.wrap(view.getBackground());
        DrawableCompat.setTint(background, color);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(background);
        } else {
            view.setBackground(background);
        }
    }

    /**
     * @param srcDrawable src drawable
     * @param tintColor what want to dye color
     * @return tintColor drawable
     */
    public static Drawable tintDrawable(Drawable srcDrawable, int tintColor){

        // Callers must use the returned wrapper, because the tint is set on it.
        Drawable wrappedDrawable = DrawableCompat.wrap(srcDrawable);
        DrawableCompat.setTint(wrappedDrawable, tintColor);
        return wrappedDrawable;
    }
}
