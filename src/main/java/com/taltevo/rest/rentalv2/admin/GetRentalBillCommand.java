/*
 * Carries one nullable bill id as the only request value; nothing here checks it.
 */
package com.taltevo.rest.rentalv2.admin;

/**
 * The parameters of /rental/admin/getRentalBill.
 */
public class GetRentalBillCommand {
    private Long billId;

    public Long getBillId() {
        return billId;
    }

    public void setBillId(Long billId) {
        this.billId = billId;
    }
}
