/*
 * Wraps a list of ParkingInvoiceTypeDTO, each an id and name pair, in the RestResponseBase
 * envelope; the list stays null until set.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The answer of /parking/listParkingInvoiceTypes.
 */
public class ListParkingInvoiceTypesRestResponse extends RestResponseBase {
    private List<ParkingInvoiceTypeDTO> response;

    public List<ParkingInvoiceTypeDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ParkingInvoiceTypeDTO> response) {
        this.response = response;
    }
}
