/*
 * Holds a rental action's community filter flag, page type and pay mode as Bytes and its resource
 * type id as a Long, with plain accessors.
 */
package com.taltevo.rest.common;

import java.io.Serializable;

/**
 * The data of a launchpad "rental" action; Action2Router reads it from JSON.
 */
public class RentalActionData implements Serializable {
    /**
     * The class is Serializable but declares no serialVersionUID, so the JVM derives one from the
     * class shape. Changing these fields changes that id.
     */
    private Byte communityFilterFlag;
    private Byte pageType;
    private Byte payMode;
    private Long resourceTypeId;

    public Byte getCommunityFilterFlag() {
        return communityFilterFlag;
    }

    public void setCommunityFilterFlag(Byte communityFilterFlag) {
        this.communityFilterFlag = communityFilterFlag;
    }

    public Byte getPageType() {
        return pageType;
    }

    public void setPageType(Byte pageType) {
        this.pageType = pageType;
    }

    public Byte getPayMode() {
        return payMode;
    }

    public void setPayMode(Byte payMode) {
        this.payMode = payMode;
    }

    public Long getResourceTypeId() {
        return resourceTypeId;
    }

    public void setResourceTypeId(Long resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }
}
