/*
 * Holds one page of enterprises and the anchor for the next page.
 */
package com.taltevo.rest.enterprise;

import java.util.List;

/**
 * The result of a search enterprise call.
 */
public class SearchEnterpriseCommandResponse {
    private List<EnterpriseDTO> enterprises;
    /**
     * A Long like the pageAnchor of SearchEnterpriseCommand; may be null.
     */
    private Long nextPageAnchor;

    public List<EnterpriseDTO> getEnterprises() {
        return enterprises;
    }

    public void setEnterprises(List<EnterpriseDTO> enterprises) {
        this.enterprises = enterprises;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
