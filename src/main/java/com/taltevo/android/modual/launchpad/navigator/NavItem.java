package com.taltevo.android.modual.launchpad.navigator;

/**
 * How a launchpad item is drawn in a navigator: its width in columns, the icon's height to width ratio, the
 * placeholder icon, the index of its background colour in Constant.BACKGROUND_COLOR_METRO, its label, the icon's
 * scale type and whether the user may delete or edit it.
 */
public class NavItem {
    public Integer itemWidth;
    public double heightWidthScale;
    public int iconResId;
    public int bgColorIndex;
    public String label;
    public byte scaleType;
    public boolean deletable;
    public boolean editable;

    public NavItem(Integer itemWidth, double heightWidthScale, int iconResId, int bgColorIndex, String label,
                   byte scaleType, boolean deletable, boolean editable) {
        this.itemWidth = itemWidth;
        this.heightWidthScale = heightWidthScale;
        this.iconResId = iconResId;
        this.bgColorIndex = bgColorIndex;
        this.label = label;
        this.scaleType = scaleType;
        this.deletable = deletable;
        this.editable = editable;
    }
}
