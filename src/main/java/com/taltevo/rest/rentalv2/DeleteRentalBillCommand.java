/*
 * Names the bill to delete by id; it has the same shape as the cancel command.
 */
package com.taltevo.rest.rentalv2;

/**
 * The parameters of /rental/deleteRentalBill.
 */
public class DeleteRentalBillCommand {
    private Long rentalBillId;

    public Long getRentalBillId() {
        return rentalBillId;
    }

    public void setRentalBillId(Long rentalBillId) {
        this.rentalBillId = rentalBillId;
    }
}
