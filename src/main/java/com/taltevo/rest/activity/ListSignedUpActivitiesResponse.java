package com.taltevo.rest.activity;

import java.util.List;

/**
 * Payload of the listSignedUpActivities answer: one page of activities and the anchor of the next (null on the last).
 */
public class ListSignedUpActivitiesResponse {
    private List<ActivityDTO> activities;
    private Long nextPageAnchor;

    public List<ActivityDTO> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivityDTO> activities) {
        this.activities = activities;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
