/*
 * Returns the new bill as a RentalBillDTO inside the RestResponseBase envelope, under the field
 * response.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /rental/addRentalBill.
 */
public class AddRentalBillRestResponse extends RestResponseBase {
    private RentalBillDTO response;

    public RentalBillDTO getResponse() {
        return response;
    }

    public void setResponse(RentalBillDTO response) {
        this.response = response;
    }
}
