package com.taltevo.android.vendor.modual.park.event;

/**
 * Posted when a car's brand and series have been chosen, for the card application form.
 */
public class GetBrandEvent {
    private final String brand;
    private final Long serieId;
    private final String serieName;

    public GetBrandEvent(String brand, Long serieId, String serieName) {
        this.brand = brand;
        this.serieId = serieId;
        this.serieName = serieName;
    }

    public String getBrand() {
        return brand;
    }

    public Long getSerieId() {
        return serieId;
    }

    public String getSerieName() {
        return serieName;
    }
}
