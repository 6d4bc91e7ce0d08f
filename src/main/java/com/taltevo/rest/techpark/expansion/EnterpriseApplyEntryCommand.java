/*
 * Holds the request values of one application: the community and enterprise applying, what it
 * applies for (a source type and id, or an address, lease building or contract), and the kind and
 * size unit of the application. All fields are boxed and start null, and the class neither checks
 * which of the optional targets is set nor resolves any code.
 */
package com.taltevo.rest.techpark.expansion;

/**
 * The parameters of /techpark/entry/applyEntry: an application to view or rent a space.
 */
public class EnterpriseApplyEntryCommand {
    private Integer namespaceId;
    private Long communityId;
    private Long enterpriseId;
    /**
     * sourceType, applyType and sizeUnit are Byte codes; this class maps none of them to a
     * meaning, so any code passes through unchanged.
     */
    private Byte sourceType;
    private Long sourceId;
    private Byte applyType;
    private Byte sizeUnit;
    /**
     * addressId, leaseBuildingId and contractId are independent nullable ids; nothing here stops
     * more than one of them, or none, from being set.
     */
    private Long addressId;
    private Long leaseBuildingId;
    private Long contractId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Byte getSourceType() {
        return sourceType;
    }

    public void setSourceType(Byte sourceType) {
        this.sourceType = sourceType;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public Byte getApplyType() {
        return applyType;
    }

    public void setApplyType(Byte applyType) {
        this.applyType = applyType;
    }

    public Byte getSizeUnit() {
        return sizeUnit;
    }

    public void setSizeUnit(Byte sizeUnit) {
        this.sizeUnit = sizeUnit;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public Long getLeaseBuildingId() {
        return leaseBuildingId;
    }

    public void setLeaseBuildingId(Long leaseBuildingId) {
        this.leaseBuildingId = leaseBuildingId;
    }

    public Long getContractId() {
        return contractId;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }
}
