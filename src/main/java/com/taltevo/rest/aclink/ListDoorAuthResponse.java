package com.taltevo.rest.aclink;

import java.util.List;

/**
 * One page of door authorisations; a null nextPageAnchor marks the last page.
 */
public class ListDoorAuthResponse {
    private Long nextPageAnchor;
    private List<DoorAuthDTO> dtos;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public List<DoorAuthDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<DoorAuthDTO> dtos) {
        this.dtos = dtos;
    }
}
