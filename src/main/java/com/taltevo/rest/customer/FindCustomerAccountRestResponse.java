/*
 * Response type that adds one CustomerAccountDTO payload to RestResponseBase, read and written
 * through its getter and setter.
 */
package com.taltevo.rest.customer;

import com.taltevo.rest.RestResponseBase;

public class FindCustomerAccountRestResponse extends RestResponseBase {

    private CustomerAccountDTO response;

    public CustomerAccountDTO getResponse() {
        return response;
    }

    public void setResponse(CustomerAccountDTO response) {
        this.response = response;
    }

}
