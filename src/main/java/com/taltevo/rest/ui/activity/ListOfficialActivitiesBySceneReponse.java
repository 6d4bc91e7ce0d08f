/*
 * One page of ActivityDTO entries plus the anchor a caller sends back as pageAnchor in
 * ListOfficialActivitiesBySceneCommand to get the following page.
 */
package com.taltevo.rest.ui.activity;

import com.taltevo.rest.activity.ActivityDTO;

import java.util.List;

/**
 * Payload of the listOfficialActivitiesByScene answer.
 */
public class ListOfficialActivitiesBySceneReponse {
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
