/*
 * Holds a navigation action's three nullable, unchecked strings: an entity tag, an item location
 * and a layout name.
 */
package com.taltevo.rest.common;

/**
 * The data of a launchpad "navigation" action; Action2Router reads it from JSON.
 */
public class NavigationActionData {
    private String entityTag;
    /**
     * MoreActionData has an itemLocation of the same name and type, but the two classes share no
     * supertype, so code must read each separately.
     */
    private String itemLocation;
    private String layoutName;

    public String getEntityTag() {
        return entityTag;
    }

    public void setEntityTag(String entityTag) {
        this.entityTag = entityTag;
    }

    public String getItemLocation() {
        return itemLocation;
    }

    public void setItemLocation(String itemLocation) {
        this.itemLocation = itemLocation;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }
}
