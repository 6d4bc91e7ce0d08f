/*
 * Holds one PreOrderDTO as the payload of a response object extending RestResponseBase;
 * getResponse returns null until setResponse stores a value.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.PreOrderDTO;

/**
 * The answer of /rental/getRentalBillPayInfoV2: the pre-order to pay.
 */
public class GetRentalBillPayInfoV2RestResponse extends RestResponseBase {
    private PreOrderDTO response;

    public PreOrderDTO getResponse() {
        return response;
    }

    public void setResponse(PreOrderDTO response) {
        this.response = response;
    }
}
