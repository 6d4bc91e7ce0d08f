/*
 * Holds one page of BuildingDTOs and a Long nextPageAnchor. The list is stored and returned as the
 * same reference, with no copy and no empty default.
 */
package com.taltevo.rest.community;

import java.util.List;

/**
 * The result of a list building call.
 */
public class ListBuildingCommandResponse {
    private List<BuildingDTO> buildings;
    private Long nextPageAnchor;

    public List<BuildingDTO> getBuildings() {
        return buildings;
    }

    public void setBuildings(List<BuildingDTO> buildings) {
        this.buildings = buildings;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
