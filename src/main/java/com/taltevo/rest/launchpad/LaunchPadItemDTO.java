/*
 * Holds one launchpad item as boxed, mutable properties, grouped under a category by
 * CategryItemDTO. Its Byte fields are raw codes whose meanings live in the enums of this package.
 * An unset field reads back as null, which none of those enums treats as a defined value.
 */
package com.taltevo.rest.launchpad;

/**
 * An item of the launchpad: its icon, its label and the action it dispatches.
 */
public class LaunchPadItemDTO {
    private Long id;
    private String itemLabel;
    private String itemLocation;
    private String itemGroup;
    private String iconUrl;
    private String selectedIconUrl;
    /**
     * ActionType.fromCode decodes this code, for example 2 to H5; it takes a primitive byte, so
     * check for null first.
     */
    private Byte actionType;
    private String actionData;
    /**
     * Compare with ItemDisplayFlag.DISPLAY.getCode(), which is 1; no other constant is defined, so
     * any other code, or null, is simply not DISPLAY.
     */
    private Byte displayFlag;
    private Integer itemWidth;
    private Byte scaleType;
    /**
     * DeleteFlagType defines only YES with code 1 and has no fromCode, so test this value against
     * getCode directly.
     */
    private Byte deleteFlag;
    /**
     * EditFlagType likewise defines only YES with code 1; null and 0 both differ from it.
     */
    private Byte editFlag;
    private Integer bgcolor;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItemLabel() {
        return itemLabel;
    }

    public void setItemLabel(String itemLabel) {
        this.itemLabel = itemLabel;
    }

    public String getItemLocation() {
        return itemLocation;
    }

    public void setItemLocation(String itemLocation) {
        this.itemLocation = itemLocation;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        this.selectedIconUrl = selectedIconUrl;
    }

    public Byte getActionType() {
        return actionType;
    }

    public void setActionType(Byte actionType) {
        this.actionType = actionType;
    }

    public String getActionData() {
        return actionData;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }

    public Byte getDisplayFlag() {
        return displayFlag;
    }

    public void setDisplayFlag(Byte displayFlag) {
        this.displayFlag = displayFlag;
    }

    public Integer getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(Integer itemWidth) {
        this.itemWidth = itemWidth;
    }

    public Byte getScaleType() {
        return scaleType;
    }

    public void setScaleType(Byte scaleType) {
        this.scaleType = scaleType;
    }

    public Byte getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Byte deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public Byte getEditFlag() {
        return editFlag;
    }

    public void setEditFlag(Byte editFlag) {
        this.editFlag = editFlag;
    }

    public Integer getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(Integer bgcolor) {
        this.bgcolor = bgcolor;
    }

    public String getItemGroup() {
        return itemGroup;
    }

    public void setItemGroup(String itemGroup) {
        this.itemGroup = itemGroup;
    }
}
