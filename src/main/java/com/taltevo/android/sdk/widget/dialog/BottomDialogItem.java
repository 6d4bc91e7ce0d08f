package com.taltevo.android.sdk.widget.dialog;

import com.taltevo.android.app.TaltevoApp;

/**
 * One row of a {@link BottomDialog}: the id its listener is told, its title (text or a string resource) and its
 * style.
 */
public class BottomDialogItem {

    public enum ItemStyle {
        /** A plain choice. */
        STYLE_NORMAL,
        /** A destructive choice, in red. */
        STYLE_RED,
        /** An explanation above the choices, in small grey type; it can't be chosen. */
        STYLE_HINT
    }

    public int id;
    private final String title;
    private final int titleRes;
    private final ItemStyle style;

    public BottomDialogItem(int id, String title) {
        this(id, title, ItemStyle.STYLE_NORMAL);
    }

    public BottomDialogItem(int id, String title, ItemStyle style) {
        this.id = id;
        this.title = title;
        this.titleRes = 0;
        this.style = style;
    }

    public BottomDialogItem(int id, int titleRes) {
        this(id, titleRes, ItemStyle.STYLE_NORMAL);
    }

    public BottomDialogItem(int id, int titleRes, ItemStyle style) {
        this.id = id;
        this.title = null;
        this.titleRes = titleRes;
        this.style = style;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title != null || titleRes == 0 ? title : TaltevoApp.getContext().getString(titleRes);
    }

    public ItemStyle getStyle() {
        return style;
    }
}
