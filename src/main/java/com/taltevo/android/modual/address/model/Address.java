package com.taltevo.android.modual.address.model;

/**
 * An address the user picked, posted on the EventBus to the screen that asked for it.
 */
public class Address {
    private String address;
    private Double latitude;
    private Double longitude;

    public Address(String address, Double latitude, Double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
