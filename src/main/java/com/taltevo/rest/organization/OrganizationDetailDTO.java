/*
 * Describes an organization's details: a description, a single address string, a list of
 * structured AddressDTO entries and a list of forum AttachmentDescriptor objects. It is the
 * payload of /org/getOrganizationDetailById.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.address.AddressDTO;
import com.taltevo.rest.forum.AttachmentDescriptor;

import java.util.List;

/**
 * An organization detail as the server describes it.
 */
public class OrganizationDetailDTO {
    private String address;
    private List<AddressDTO> addresses;
    /**
     * This is the forum package's AttachmentDescriptor, not the parking type of the same name; the
     * import decides which one is used.
     */
    private List<AttachmentDescriptor> attachments;
    private String description;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<AddressDTO> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<AddressDTO> addresses) {
        this.addresses = addresses;
    }

    public List<AttachmentDescriptor> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDescriptor> attachments) {
        this.attachments = attachments;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
