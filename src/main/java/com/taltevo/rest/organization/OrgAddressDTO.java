/*
 * Pairs an address text with its numeric id. ListOrganizationAddressesRestResponse and
 * ListUserRelatedOrganizationAddressesRestResponse carry lists of it as their payload.
 */
package com.taltevo.rest.organization;

/**
 * An org address as the server describes it.
 */
public class OrgAddressDTO {
    private String address;
    private Long addressId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }
}
