/*
 * Describes one lease building for listing: an id, two names, the address and description, links
 * to a detail page and a poster, and a manager contact. It is a plain holder of nullable fields
 * with getters and setters and no logic.
 */
package com.taltevo.rest.techpark.expansion;

/**
 * A building of the park that takes lease applications.
 */
public class LeaseBuildingDTO {
    private Long id;
    /**
     * name and buildingName are separate strings that this class does not keep in step, so either
     * can be set without the other.
     */
    private String name;
    private String buildingName;
    private String address;
    private String description;
    /**
     * detailUrl and posterUrl are plain strings; they are neither checked nor built here.
     */
    private String detailUrl;
    private String posterUrl;
    private String managerContact;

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

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getManagerContact() {
        return managerContact;
    }

    public void setManagerContact(String managerContact) {
        this.managerContact = managerContact;
    }
}
