/*
 * Holds a namespace's settings in mutable boxed fields with plain accessors.
 */
package com.taltevo.rest.namespace;

import java.util.List;

/**
 * A namespace detail as the server describes it.
 */
public class NamespaceDetailDTO {
    private Byte authPopupConfig;
    private Integer maskFlag;
    /**
     * Null until set, which differs from an empty list.
     */
    private List<MaskDTO> pmMasks;
    /**
     * NamespaceCommunityType.fromCode maps "community_mix" or "community_commercial" here to a
     * constant and returns null for any other value, including null.
     */
    private String resourceType;

    public Byte getAuthPopupConfig() {
        return authPopupConfig;
    }

    public void setAuthPopupConfig(Byte authPopupConfig) {
        this.authPopupConfig = authPopupConfig;
    }

    public Integer getMaskFlag() {
        return maskFlag;
    }

    public void setMaskFlag(Integer maskFlag) {
        this.maskFlag = maskFlag;
    }

    public List<MaskDTO> getPmMasks() {
        return pmMasks;
    }

    public void setPmMasks(List<MaskDTO> pmMasks) {
        this.pmMasks = pmMasks;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }
}
