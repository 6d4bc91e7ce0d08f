package com.taltevo.rest.techpark.punch.admin;

/**
 * A place the user may punch at: its coordinates, its name and the distance around it (metres) that counts as there.
 */
public class PunchGeoPointDTO {
    private Double longitude;
    private Double latitude;
    private String description;
    private Double distance;

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }
}
