/*
 * A mutable pair of plate number and location text with plain accessors; the location is a free
 * String, not coordinates, and both fields may be null.
 */
package com.taltevo.rest.parking;

/**
 * Where a car stands in its parking lot.
 */
public class ParkingCarLocationDTO {
    private String plateNumber;
    private String location;

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
