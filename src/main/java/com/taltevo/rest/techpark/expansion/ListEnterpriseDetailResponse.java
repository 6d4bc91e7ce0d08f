package com.taltevo.rest.techpark.expansion;

import java.util.List;

/**
 * One page of a community's enterprises and the anchor of the next page (null on the last).
 */
public class ListEnterpriseDetailResponse {
    private List<EnterpriseDetailDTO> details;
    private Long nextPageAnchor;

    public List<EnterpriseDetailDTO> getDetails() {
        return details;
    }

    public void setDetails(List<EnterpriseDetailDTO> details) {
        this.details = details;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
