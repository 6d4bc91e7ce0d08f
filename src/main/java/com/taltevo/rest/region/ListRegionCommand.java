package com.taltevo.rest.region;

/**
 * The parameters the app posts to /region/list and /region/listActiveRegion and /region/listChildren and /region/listRegionByKeyword.
 */
public class ListRegionCommand {
    private Long parentId;
    private Byte scope;

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Byte getScope() {
        return scope;
    }

    public void setScope(Byte scope) {
        this.scope = scope;
    }
}
