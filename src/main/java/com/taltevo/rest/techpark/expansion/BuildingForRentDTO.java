/*
 * Describes one space offered for rent: the building and apartment it is in, an address id, a rent
 * type given as text, an exact area and amount, a description and links, a contact phone and a
 * delete flag. All fields are nullable, mutable and independent of one another.
 */
package com.taltevo.rest.techpark.expansion;

import java.math.BigDecimal;

/**
 * A space offered for rent (a lease promotion).
 */
public class BuildingForRentDTO {
    private Long id;
    /**
     * buildingId and addressId are plain ids; buildingName holds whatever text the caller supplies
     * and is not looked up from the id.
     */
    private Long buildingId;
    private String buildingName;
    private String apartmentName;
    private Long addressId;
    /**
     * Free text rather than a byte code, so any string is kept as given.
     */
    private String rentType;
    /**
     * BigDecimal keeps area and amount exact, so a value such as 120.50 keeps its scale and digits
     * instead of becoming a binary double.
     */
    private BigDecimal rentArea;
    private BigDecimal rentAmount;
    private String description;
    private String detailUrl;
    private String posterUrl;
    private String contactPhone;
    /**
     * A raw Byte that this class stores without interpreting.
     */
    private Byte deleteFlag;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public Byte getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Byte deleteFlag) {
        this.deleteFlag = deleteFlag;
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
}
