/*
 * Holds the request values for creating a lease promotion: where the space is (namespace,
 * community, building, apartment name), how it is let (rent type, area, amount) and how to reach
 * the lister. Every field is a nullable reference with a plain getter and setter, so nothing here
 * validates, defaults or converts a value.
 */
package com.taltevo.rest.techpark.expansion;

import java.math.BigDecimal;

/**
 * The parameters of /techpark/entry/createLeasePromotion: a space of a building offered for rent.
 */
public class CreateLeasePromotionCommand {
    private Integer namespaceId;
    private Long communityId;
    private Long buildingId;
    /**
     * rentType is free text; this class enforces no set of allowed values.
     */
    private String rentType;
    private String apartmentName;
    /**
     * Area and amount are BigDecimal, so a value such as 120.50 keeps its exact digits and scale
     * instead of picking up binary floating-point error.
     */
    private BigDecimal rentArea;
    private BigDecimal rentAmount;
    private String contactPhone;
    private String description;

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

    public Long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    public BigDecimal getRentArea() {
        return rentArea;
    }

    public void setRentArea(BigDecimal rentArea) {
        this.rentArea = rentArea;
    }

    public BigDecimal getRentAmount() {
        return rentAmount;
    }

    public void setRentAmount(BigDecimal rentAmount) {
        this.rentAmount = rentAmount;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
