/*
 * Asks for one page of the user's bills, filtered by resource type and bill status, starting from
 * a page anchor.
 */
package com.taltevo.rest.rentalv2;

/**
 * The parameters of /rental/findUserRentalBills.
 */
public class FindRentalBillsCommand {
    private Long resourceTypeId;
    /**
     * A BillQueryStatus code from 1 to 4; BillQueryStatus.fromCode turns it into the enum.
     */
    private Byte billStatus;
    private Long pageAnchor;

    public Long getResourceTypeId() {
        return resourceTypeId;
    }

    public void setResourceTypeId(Long resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public Byte getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(Byte billStatus) {
        this.billStatus = billStatus;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
