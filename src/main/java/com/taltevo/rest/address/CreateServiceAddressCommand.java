/*
 * Gathers what is needed to create a service address: the address text, the region it lies in, and
 * a contact given by name, token and type code.
 */
package com.taltevo.rest.address;

/**
 * The parameters the app posts to /address/createServiceAddress.
 */
public class CreateServiceAddressCommand {
    private String address;
    private String contactName;
    private String contactToken;
    /**
     * A Byte code, boxed so it may be left null; its values are not defined in this class.
     */
    private Byte contactType;
    /**
     * Places the address by region id, not by community and building name as ClaimAddressCommand
     * does.
     */
    private Long regionId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactToken() {
        return contactToken;
    }

    public void setContactToken(String contactToken) {
        this.contactToken = contactToken;
    }

    public Byte getContactType() {
        return contactType;
    }

    public void setContactType(Byte contactType) {
        this.contactType = contactType;
    }

    public Long getRegionId() {
        return regionId;
    }

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }
}
