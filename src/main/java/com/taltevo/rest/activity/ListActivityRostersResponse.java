package com.taltevo.rest.activity;

import java.util.List;

/**
 * Payload of the listActivityRosters answer: one page of sign-ups and the anchor of the next (null on the last).
 */
public class ListActivityRostersResponse {
    private List<ActivityRosterDTO> rosters;
    private Long nextPageAnchor;

    public List<ActivityRosterDTO> getRosters() {
        return rosters;
    }

    public void setRosters(List<ActivityRosterDTO> rosters) {
        this.rosters = rosters;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
