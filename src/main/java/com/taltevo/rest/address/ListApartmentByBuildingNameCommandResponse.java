package com.taltevo.rest.address;

import java.util.List;

/**
 * The result of a list apartment by building name call.
 */
public class ListApartmentByBuildingNameCommandResponse {
    private List<ApartmentDTO> apartmentList;

    public List<ApartmentDTO> getApartmentList() {
        return apartmentList;
    }

    public void setApartmentList(List<ApartmentDTO> apartmentList) {
        this.apartmentList = apartmentList;
    }
}
