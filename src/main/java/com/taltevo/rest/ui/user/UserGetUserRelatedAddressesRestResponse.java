/*
 * Extends RestResponseBase with a typed payload, a list of AddressDTO in response. The setter
 * keeps the given list reference and the getter returns it.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.AddressDTO;

import java.util.List;

/**
 * The answer envelope of /ui/user/getUserRelatedAddresses.
 */
public class UserGetUserRelatedAddressesRestResponse extends RestResponseBase {
    private List<AddressDTO> response;

    public List<AddressDTO> getResponse() {
        return response;
    }

    public void setResponse(List<AddressDTO> response) {
        this.response = response;
    }
}
