/*
 * Describes one enterprise for its detail view: name, description, address, phone, map coordinates
 * and attached files. Fields are plain nullable references set one by one, so a partly filled
 * object is still valid to this class.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.enterprise.EnterpriseAttachmentDTO;

import java.util.List;

/**
 * An enterprise of the park as its detail page shows it.
 */
public class EnterpriseDetailDTO {
    private String enterpriseName;
    private String description;
    private String address;
    private String contactPhone;
    /**
     * Latitude and longitude are separate boxed Double fields, so either can be null on its own; a
     * reader building a map point must check both.
     */
    private Double latitude;
    private Double longitude;
    /**
     * The attachment list is kept by reference, so changes a caller makes to it after
     * setAttachments show through getAttachments.
     */
    private List<EnterpriseAttachmentDTO> attachments;

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public List<EnterpriseAttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<EnterpriseAttachmentDTO> attachments) {
        this.attachments = attachments;
    }
}
