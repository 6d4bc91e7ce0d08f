/*
 * Collects what the createDoorVistor call needs for a visitor pass: namespace, door, the visitor's
 * phone and name, a start and an end time, and two free-text fields. It mirrors
 * CreateDoorAuthCommand field for field, except that userName takes the place of authType.
 */
package com.taltevo.rest.aclink;

/**
 * The parameters of /aclink/createDoorVistor: a visitor pass for a door and a time span.
 */
public class CreateDoorVisitorCommand {
    private Integer namespaceId;
    private Long doorId;
    private String phone;
    /**
     * Names the visitor; the command carries no authorisation type.
     */
    private String userName;
    /**
     * validFromMs and validEndMs bound the pass. Nothing here compares them, so any order between
     * them is left to the code that fills it.
     */
    private Long validFromMs;
    private Long validEndMs;
    private String organization;
    private String description;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getValidFromMs() {
        return validFromMs;
    }

    public void setValidFromMs(Long validFromMs) {
        this.validFromMs = validFromMs;
    }

    public Long getValidEndMs() {
        return validEndMs;
    }

    public void setValidEndMs(Long validEndMs) {
        this.validEndMs = validEndMs;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
