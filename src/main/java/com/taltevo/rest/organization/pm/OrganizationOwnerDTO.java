package com.taltevo.rest.organization.pm;

import java.util.List;

/**
 * An owner (resident) of a community with the addresses registered to him.
 */
public class OrganizationOwnerDTO {
    private List<OrganizationOwnerAddressDTO> addresses;

    public List<OrganizationOwnerAddressDTO> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<OrganizationOwnerAddressDTO> addresses) {
        this.addresses = addresses;
    }
}
