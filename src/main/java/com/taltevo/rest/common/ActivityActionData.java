/*
 * Holds an activity action's category id and five Byte settings for list style, live privilege,
 * publish privilege, scope and style. Each is nullable and has plain accessors.
 */
package com.taltevo.rest.common;

/**
 * The data of a launchpad "activity" action; Action2Router reads it from JSON.
 */
public class ActivityActionData {
    private Long categoryId;
    /**
     * The Byte wrappers stay null when unset. Unboxing a null one to byte throws
     * NullPointerException, so check for null before using the primitive.
     */
    private Byte listStyle;
    private Byte livePrivilege;
    private Byte publishPrivilege;
    private Byte scope;
    private Byte style;

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Byte getListStyle() {
        return listStyle;
    }

    public void setListStyle(Byte listStyle) {
        this.listStyle = listStyle;
    }

    public Byte getLivePrivilege() {
        return livePrivilege;
    }

    public void setLivePrivilege(Byte livePrivilege) {
        this.livePrivilege = livePrivilege;
    }

    public Byte getPublishPrivilege() {
        return publishPrivilege;
    }

    public void setPublishPrivilege(Byte publishPrivilege) {
        this.publishPrivilege = publishPrivilege;
    }

    public Byte getScope() {
        return scope;
    }

    public void setScope(Byte scope) {
        this.scope = scope;
    }

    public Byte getStyle() {
        return style;
    }

    public void setStyle(Byte style) {
        this.style = style;
    }
}
