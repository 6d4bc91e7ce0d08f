/*
 * Holds one RentalBillDTO as the payload of a response object extending RestResponseBase;
 * getResponse returns null until setResponse stores a bill.
 */
package com.taltevo.rest.rentalv2.admin;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.RentalBillDTO;

/**
 * The answer of /rental/admin/getRentalBill.
 */
public class AdminGetRentalBillRestResponse extends RestResponseBase {
    private RentalBillDTO response;

    public RentalBillDTO getResponse() {
        return response;
    }

    public void setResponse(RentalBillDTO response) {
        this.response = response;
    }
}
