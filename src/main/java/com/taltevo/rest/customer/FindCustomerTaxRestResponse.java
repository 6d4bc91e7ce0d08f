/*
 * Response type that adds one CustomerTaxDTO payload to RestResponseBase, held in its response
 * field.
 */
package com.taltevo.rest.customer;

import com.taltevo.rest.RestResponseBase;

public class FindCustomerTaxRestResponse extends RestResponseBase {

    private CustomerTaxDTO response;

    public CustomerTaxDTO getResponse() {
        return response;
    }

    public void setResponse(CustomerTaxDTO response) {
        this.response = response;
    }

}
