/*
 * Wraps one ListApartmentByBuildingNameCommandResponse, whose apartmentList holds ApartmentDTO
 * entries, alongside the fields inherited from RestResponseBase. The payload is null until set.
 */
package com.taltevo.rest.address;

import com.taltevo.rest.RestResponseBase;

/**
 * The answer envelope of /address/listCommunityApartmentsByBuildingName.
 */
public class ListCommunityApartmentsByBuildingNameRestResponse extends RestResponseBase {
    private ListApartmentByBuildingNameCommandResponse response;

    public ListApartmentByBuildingNameCommandResponse getResponse() {
        return response;
    }

    public void setResponse(ListApartmentByBuildingNameCommandResponse response) {
        this.response = response;
    }
}
