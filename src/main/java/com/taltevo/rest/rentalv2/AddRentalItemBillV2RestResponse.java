/*
 * Wraps an AddRentalBillItemV2Response, which holds a pre-order or a flow case link, in the
 * RestResponseBase envelope.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /rental/addRentalItemBillV2.
 */
public class AddRentalItemBillV2RestResponse extends RestResponseBase {
    private AddRentalBillItemV2Response response;

    public AddRentalBillItemV2Response getResponse() {
        return response;
    }

    public void setResponse(AddRentalBillItemV2Response response) {
        this.response = response;
    }
}
