/*
 * Holds three nullable fields for one address: its own id, the id of its building, and the address
 * text.
 */
package com.taltevo.rest.address;

/**
 * An address as the server describes it.
 */
public class AddressDTO {
    private String address;
    /**
     * Links the address to a building by id only; no building object is held here.
     */
    private Long buildingId;
    private Long id;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
