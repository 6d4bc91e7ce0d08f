package com.taltevo.rest.common;

/**
 * The data of a launchpad "more" action; Action2Router reads it from JSON.
 */
public class MoreActionData {
    private String itemGroup;
    private String itemLocation;

    public String getItemGroup() {
        return itemGroup;
    }

    public void setItemGroup(String itemGroup) {
        this.itemGroup = itemGroup;
    }

    public String getItemLocation() {
        return itemLocation;
    }

    public void setItemLocation(String itemLocation) {
        this.itemLocation = itemLocation;
    }
}
