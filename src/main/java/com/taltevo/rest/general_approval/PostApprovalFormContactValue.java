/*
 * Holds what a contact field of a form records: a contact's name and number, an enterprise given
 * by id and by name, and that contact's addresses as both text and ids.
 */
package com.taltevo.rest.general_approval;

import java.util.List;

/**
 * The value of a contact field of a general form.
 */
public class PostApprovalFormContactValue {
    /**
     * The id and the name are set independently, so nothing here ensures that they refer to the
     * same enterprise.
     */
    private Long enterpriseId;
    private String contactName;
    private String contactNumber;
    private String enterpriseName;
    /**
     * The text list and the id list are separate, so nothing here keeps their lengths or their
     * order in step; code that pairs them by index must check both.
     */
    private List<String> addresses;
    private List<Long> addressIds;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public List<String> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<String> addresses) {
        this.addresses = addresses;
    }

    public List<Long> getAddressIds() {
        return addressIds;
    }

    public void setAddressIds(List<Long> addressIds) {
        this.addressIds = addressIds;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
}
