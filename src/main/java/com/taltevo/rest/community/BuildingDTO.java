/*
 * Holds a building's name and id, both nullable and read and written directly.
 * ListBuildingCommandResponse carries a list of these.
 */
package com.taltevo.rest.community;

/**
 * A building as the server describes it.
 */
public class BuildingDTO {
    private String buildingName;
    private Long id;

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
