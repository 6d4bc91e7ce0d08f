/*
 * Describes an enterprise by id, name, community name, contact status and addresses, with plain
 * accessors.
 */
package com.taltevo.rest.enterprise;

import com.taltevo.rest.address.AddressDTO;

import java.util.List;

/**
 * An enterprise as the server describes it.
 */
public class EnterpriseDTO {
    /**
     * Although named in the singular, this is a list of AddressDTO, stored by reference without
     * copying.
     */
    private List<AddressDTO> address;
    private String communityName;
    /**
     * A boxed Byte; its meaning is not defined here, and null is a valid state.
     */
    private Byte contactStatus;
    private Long id;
    private String name;

    public List<AddressDTO> getAddress() {
        return address;
    }

    public void setAddress(List<AddressDTO> address) {
        this.address = address;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public Byte getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(Byte contactStatus) {
        this.contactStatus = contactStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
