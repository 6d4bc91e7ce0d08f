package com.taltevo.android.app;

/**
 * Values shared by the screens that implement it.
 */
public interface Constant {
    /**
     * The background colours of launchpad tiles without an icon, picked by index.
     */
    int[] BACKGROUND_COLOR_METRO = {0xFF2D89EF, 0xFF00A300, 0xFFFF9800, 0xFF9F00A7, 0xFFE51400};
}
