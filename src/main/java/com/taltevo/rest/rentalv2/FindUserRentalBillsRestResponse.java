/*
 * Holds one FindRentalBillsCommandResponse as the payload of a response object extending
 * RestResponseBase; the payload stays null until setResponse is called.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer of /rental/findUserRentalBills.
 */
public class FindUserRentalBillsRestResponse extends RestResponseBase {
    private FindRentalBillsCommandResponse response;

    public FindRentalBillsCommandResponse getResponse() {
        return response;
    }

    public void setResponse(FindRentalBillsCommandResponse response) {
        this.response = response;
    }
}
