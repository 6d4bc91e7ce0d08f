/*
 * Identifies the task to close by id together with its owner pair. The three boxed fields stay
 * null until set and are not validated, so a missing id reaches the handler as null.
 */
package com.taltevo.rest.pmtask;

/**
 * The parameters of /pmtask/closeTask.
 */
public class CloseTaskCommand {
    private Long id;
    private String ownerType;
    private Long ownerId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
