package com.taltevo.rest.techpark.expansion;

import java.util.List;

/**
 * One page of spaces for rent; a null nextPageAnchor marks the last page.
 */
public class ListBuildingForRentResponse {
    private Long nextPageAnchor;
    private List<BuildingForRentDTO> dtos;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public List<BuildingForRentDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<BuildingForRentDTO> dtos) {
        this.dtos = dtos;
    }
}
