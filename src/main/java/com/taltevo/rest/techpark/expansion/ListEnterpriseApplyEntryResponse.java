package com.taltevo.rest.techpark.expansion;

import java.util.List;

/**
 * One page of applications and the anchor of the next page (null on the last).
 */
public class ListEnterpriseApplyEntryResponse {
    private List<EnterpriseApplyEntryDTO> entrys;
    private Long nextPageAnchor;

    public List<EnterpriseApplyEntryDTO> getEntrys() {
        return entrys;
    }

    public void setEntrys(List<EnterpriseApplyEntryDTO> entrys) {
        this.entrys = entrys;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
