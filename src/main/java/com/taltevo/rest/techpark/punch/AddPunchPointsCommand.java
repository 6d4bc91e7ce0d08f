package com.taltevo.rest.techpark.punch;

import com.taltevo.rest.techpark.punch.admin.PunchGeoPointDTO;

import java.util.List;

/**
 * The parameters of /techpark/punch/addPunchPoints: the places to add to the punch rule.
 */
public class AddPunchPointsCommand {
    private List<PunchGeoPointDTO> points;

    public List<PunchGeoPointDTO> getPoints() {
        return points;
    }

    public void setPoints(List<PunchGeoPointDTO> points) {
        this.points = points;
    }
}
