/*
 * Holds one building's detail as boxed fields with plain getters and setters, and does not check,
 * copy or derive any value, so each field is null until its setter is called. The organization and
 * shop lists nest CommunityMapOrganizationDTO and CommunityMapShopDTO, and each of those carries
 * its own list of CommunityMapBuildingDTO. A detail built from them can therefore hold the same
 * building again inside an organization or shop entry.
 */
package com.taltevo.rest.community_map;

import com.taltevo.rest.address.ApartmentDTO;

import java.util.List;

/**
 * A building's detail page: its names, address, centre, apartments and description, and the organizations and
 * shops settled in it.
 */
public class CommunityMapBuildingDetailDTO {
    private Long id;
    private String name;
    /**
     * An empty list and a null list are different states here, and no setter turns one into the
     * other.
     */
    private List<CommunityMapOrganizationDTO> organizations;
    private List<CommunityMapShopDTO> shops;
    private String aliasName;
    private String address;
    /**
     * Latitude and longitude are separate nullable Doubles, so a centre can be half set; check
     * both for null before placing a point.
     */
    private Double centerLatitude;
    private Double centerLongitude;
    private List<ApartmentDTO> apartments;
    private String description;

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

    public List<CommunityMapOrganizationDTO> getOrganizations() {
        return organizations;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getOrganizations; the other list setters behave the same way.
     */
    public void setOrganizations(List<CommunityMapOrganizationDTO> organizations) {
        this.organizations = organizations;
    }

    public List<CommunityMapShopDTO> getShops() {
        return shops;
    }

    public void setShops(List<CommunityMapShopDTO> shops) {
        this.shops = shops;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
