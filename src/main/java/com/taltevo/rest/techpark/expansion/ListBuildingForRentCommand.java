/*
 * Holds the filters for one page of the for-rent list: scope ids (namespace, community,
 * organization, category, user), the building or lease building, rent type and status, area and
 * amount ranges, and a page anchor. Every field is a nullable reference with a plain getter and
 * setter, so an unset filter is null, and this class neither checks nor fills any of them.
 */
package com.taltevo.rest.techpark.expansion;

import java.math.BigDecimal;

/**
 * The parameters of the for-rent list call: one page of spaces matching the filters.
 */
public class ListBuildingForRentCommand {
    private Integer namespaceId;
    private Long communityId;
    private Long organizationId;
    private Long categoryId;
    private Long userId;
    private Long buildingId;
    private Long leaseBuildingId;
    private String rentType;
    /**
     * status is a raw Byte; LeasePromotionStatus.fromCode turns code 1 into RENTING and returns
     * null for null or an unknown code.
     */
    private Byte status;
    /**
     * Each range comes as separate start and end values with no check here that start is at most
     * end, so a request can carry, say, startRentArea 200 and endRentArea 50 unchanged.
     */
    private BigDecimal startRentArea;
    private BigDecimal endRentArea;
    private BigDecimal startRentAmount;
    private BigDecimal endRentAmount;
    /**
     * pageAnchor takes back the nextPageAnchor of the previous ListBuildingForRentResponse; a null
     * anchor in that response marks the last page, so a client stops paging there.
     */
    private Long pageAnchor;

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

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public Long getLeaseBuildingId() {
        return leaseBuildingId;
    }

    public void setLeaseBuildingId(Long leaseBuildingId) {
        this.leaseBuildingId = leaseBuildingId;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public BigDecimal getStartRentArea() {
        return startRentArea;
    }

    public void setStartRentArea(BigDecimal startRentArea) {
        this.startRentArea = startRentArea;
    }

    public BigDecimal getEndRentArea() {
        return endRentArea;
    }

    public void setEndRentArea(BigDecimal endRentArea) {
        this.endRentArea = endRentArea;
    }

    public BigDecimal getStartRentAmount() {
        return startRentAmount;
    }

    public void setStartRentAmount(BigDecimal startRentAmount) {
        this.startRentAmount = startRentAmount;
    }

    public BigDecimal getEndRentAmount() {
        return endRentAmount;
    }

    public void setEndRentAmount(BigDecimal endRentAmount) {
        this.endRentAmount = endRentAmount;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
