/*
 * Pairs one page of LeaseBuildingDTO entries with the anchor to pass as pageAnchor in the next
 * ListLeaseBuildingsCommand.
 */
package com.taltevo.rest.techpark.expansion;

import java.util.List;

/**
 * One page of lease buildings; a null nextPageAnchor marks the last page.
 */
public class ListLeaseBuildingsResponse {
    private Long nextPageAnchor;
    /**
     * The list is stored by reference, and nothing here ties whether it is null or empty to
     * whether the anchor is set.
     */
    private List<LeaseBuildingDTO> leaseBuildingDTOs;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public List<LeaseBuildingDTO> getLeaseBuildingDTOs() {
        return leaseBuildingDTOs;
    }

    public void setLeaseBuildingDTOs(List<LeaseBuildingDTO> leaseBuildingDTOs) {
        this.leaseBuildingDTOs = leaseBuildingDTOs;
    }
}
