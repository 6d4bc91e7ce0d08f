/*
 * Extends the shared REST response base with a plain list of AddressDTO entries as payload; unlike
 * the paged answers it carries no next-page anchor, and response is null until set.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.AddressDTO;

import java.util.List;

/**
 * The answer of /techpark/entry/listLeaseIssuerApartments.
 */
public class EntryListLeaseIssuerApartmentsRestResponse extends RestResponseBase {
    private List<AddressDTO> response;

    public List<AddressDTO> getResponse() {
        return response;
    }

    public void setResponse(List<AddressDTO> response) {
        this.response = response;
    }
}
