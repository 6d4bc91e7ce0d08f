/*
 * Holds an apartment's name and the id of the address it belongs to, both null until set.
 */
package com.taltevo.rest.address;

/**
 * An apartment as the server describes it.
 */
public class ApartmentDTO {
    /**
     * Refers to an address by id rather than holding an AddressDTO.
     */
    private Long addressId;
    private String apartmentName;

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }
}
