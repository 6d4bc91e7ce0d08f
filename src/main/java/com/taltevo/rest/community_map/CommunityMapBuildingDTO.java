/*
 * Holds a map building's id, name, alias name and address, its center point as latitude and
 * longitude Doubles, a list of ApartmentDTOs and a list of geo entries. Every accessor reads or
 * writes one field, and the list setters keep the caller's list itself.
 */
package com.taltevo.rest.community_map;

import com.taltevo.rest.address.ApartmentDTO;

import java.util.List;

/**
 * A building on the community map, with its position and door numbers.
 */
public class CommunityMapBuildingDTO {
    private Long id;
    private String name;
    private String aliasName;
    private String address;
    /**
     * Latitude and longitude are separate nullable Doubles, so either can be null on its own.
     * Check both before placing the building.
     */
    private Double centerLatitude;
    private Double centerLongitude;
    private List<ApartmentDTO> apartments;
    /**
     * Kept as given and never copied. A null list and an empty one are stored as they come, so
     * check for null before iterating.
     */
    private List<CommunityMapBuildingGeoDTO> geos;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getCenterLatitude() {
        return centerLatitude;
    }

    public void setCenterLatitude(Double centerLatitude) {
        this.centerLatitude = centerLatitude;
    }

    public Double getCenterLongitude() {
        return centerLongitude;
    }

    public void setCenterLongitude(Double centerLongitude) {
        this.centerLongitude = centerLongitude;
    }

    public List<ApartmentDTO> getApartments() {
        return apartments;
    }

    public void setApartments(List<ApartmentDTO> apartments) {
        this.apartments = apartments;
    }

    public List<CommunityMapBuildingGeoDTO> getGeos() {
        return geos;
    }

    public void setGeos(List<CommunityMapBuildingGeoDTO> geos) {
        this.geos = geos;
    }
}
