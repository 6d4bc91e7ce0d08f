/*
 * Adds to a bill that already exists, named by rentalBillId: the chosen goods as SiteItemDTO
 * entries and the attachments as AttachmentDTO entries, whose meaning depends on their type code,
 * plus a rental type code and a client app name.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

/**
 * The parameters of /rental/addRentalItemBillV2: the goods and attachments of a bill.
 */
public class AddRentalBillItemCommand {
    /**
     * Refers to an existing bill; this command carries no site id of its own.
     */
    private Long rentalBillId;
    private Byte rentalType;
    /**
     * Both lists are stored as passed, without copies, and may be null.
     */
    private List<SiteItemDTO> rentalItems;
    private List<AttachmentDTO> rentalAttachments;
    /**
     * A plain string from the caller; nothing here checks or uses it.
     */
    private String clientAppName;

    public Long getRentalBillId() {
        return rentalBillId;
    }

    public void setRentalBillId(Long rentalBillId) {
        this.rentalBillId = rentalBillId;
    }

    public Byte getRentalType() {
        return rentalType;
    }

    public void setRentalType(Byte rentalType) {
        this.rentalType = rentalType;
    }

    public List<SiteItemDTO> getRentalItems() {
        return rentalItems;
    }

    public void setRentalItems(List<SiteItemDTO> rentalItems) {
        this.rentalItems = rentalItems;
    }

    public List<AttachmentDTO> getRentalAttachments() {
        return rentalAttachments;
    }

    public void setRentalAttachments(List<AttachmentDTO> rentalAttachments) {
        this.rentalAttachments = rentalAttachments;
    }

    public String getClientAppName() {
        return clientAppName;
    }

    public void setClientAppName(String clientAppName) {
        this.clientAppName = clientAppName;
    }
}
